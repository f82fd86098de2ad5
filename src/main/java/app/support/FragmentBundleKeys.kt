/*
 * Names the Bundle keys that parsingNewAimDeepLink writes and createFragment reads, so both sides
 * must use these same constants.
 */
package app.support

/**
 * 딥링크 분기를 위해 프래그먼트번들에 넣을 키를 관리합니다.
 */
class FragmentBundleKeys {
    companion object{
        /**
         * Holds the FragmentType string that selects the screen.
         */
        public val FRAGMENT_NAME = "Fragment_Name";

        public val FRAGMENT_REQUEST_SERIALIZABLE_DATA = "Fragment_Request_Serializable_Data";

        public val FRAGMENT_REQUEST_INT_DATA  = "Fragment_Request_Int_Data";

        public val FRAGMENT_REQUEST_STRING_DATA_1  = "Fragment_Request_String_Data_1";

        public val FRAGMENT_REQUEST_STRING_DATA_2  = "Fragment_Request_String_Data_2";

        public val FRAGMENT_REQUEST_STRING_DATA_3  = "Fragment_Request_String_Data_3";

        public val FRAGMENT_REQUEST_BOOLEAN_DATA_1  = "Fragment_Request_Boolean_Data_1";

        public val FRAGMENT_REQUEST_BOOLEAN_DATA_2  = "Fragment_Request_Boolean_Data_2";
    }
}
