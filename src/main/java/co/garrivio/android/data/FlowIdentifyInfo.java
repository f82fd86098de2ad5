package co.garrivio.android.data;

/**
 * Settings of flow_identify (the identity-check flow). tag is the kind of flow.
 */
public class FlowIdentifyInfo {
    public String tag = "";

    private Loader loader = null;

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    /**
     * The value of flow_identify. The app reads none of its fields yet.
     */
    public class Loader {
    }
}
