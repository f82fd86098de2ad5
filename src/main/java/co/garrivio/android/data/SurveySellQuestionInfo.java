/*
 * Groups a list of survey items with two separately held reason items.
 */
package co.garrivio.android.data;

import java.util.ArrayList;

public class SurveySellQuestionInfo {
    public ArrayList<SupportSurveyInfo> survey_list;

    public SupportSurveyInfo reason_select;
    public SupportSurveyInfo reason_inconvenience;
}
