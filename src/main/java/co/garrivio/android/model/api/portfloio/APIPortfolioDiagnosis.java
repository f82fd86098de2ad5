package co.garrivio.android.model.api.portfloio;

import net.ellazo.ApiClient;

import app.support.StringUtils;

import co.garrivio.android.model.api.APIBase;
import co.garrivio.android.model.data.SurveyRegisterInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 투자성향분석 APIPortfolioDiagnosis
 */
public class APIPortfolioDiagnosis {
    public static class Request extends APIBase.Request {

        public SurveyRegisterInfo survey_data;

        public Request(SurveyRegisterInfo surveyRegisterInfo) {
            SurveyRegisterInfo surveyData = new SurveyRegisterInfo ();
            surveyData.copy(surveyRegisterInfo);
            this.survey_data = surveyData;
            // An empty income is sent unchanged; anything else must parse as a double, or
            // Double.parseDouble throws NumberFormatException out of the constructor. The length
            // check reads the copy, but the parse reads the caller's value.
            if(surveyData.annual_income.length() > 0) {
                surveyData.annual_income = StringUtils.toDoubleStringPoint(Double.parseDouble(
                        surveyRegisterInfo.annual_income));
            }

        }

        public void send(ApiClient.ResultCallback<Response> callback) {
            Call<Response> v =
                ApiClient.getAPIInstance().create(Method.class).send(this);
            // Uses the four-argument ApiClient.send with false and true.
            ApiClient.send(v, callback, false, true);
        }

        public interface Method {
            @POST("portfolio/diagnosis/")
            Call<Response> send(@Body Request v);
        }
    }

    public static class Response extends APIBase.Response {
        public DiagnosisData data;
    }

    public class DiagnosisData {
        public int aim_score;
        public String aim_score_description;
        public String aim_score_text;
        public int risk_tolerance_score_aim;
        public String risk_tolerance_score_description;
        public int risk_tolerance_score_user;

    }
}
