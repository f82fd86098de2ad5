package co.garrivio.android.data;

/**
 * flow_identify(인증하기 플로우) 설정. tag 가 플로우의 종류이다.
 */
public class FlowIdentifyInfo {
    public String tag = "";

    private Loader loader = null;

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    /**
     * flow_identify 의 값. 앱이 읽는 항목은 아직 없다.
     */
    public class Loader {
    }
}
