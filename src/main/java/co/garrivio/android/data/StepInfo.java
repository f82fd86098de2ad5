/*
 * One onboarding step, made up of its text, image, type and icon fields, parsed from remote config
 * and served through Asset.getSteps.
 */
package co.garrivio.android.data;

import java.util.ArrayList;

public class StepInfo {
    public String title = "";
    public String subTitle = "";
    public String content = "";
    public String image = "";
    public String selectImage = "";
    public String type = "";
    public String icon = "";
    public String subContent = "";
    public String bottomTitle = "";
    public String bottomContent = "";
    public String boldContent = "";

    public class Loader {
        /**
         * Gson binds by field name, so this name must match the JSON key exactly.
         */
        public ArrayList<StepInfo> onborading_step_list = null;
    }
}
