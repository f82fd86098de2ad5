package co.garrivio.android.model.api.portfloio;

import net.ellazo.ApiClient;

import app.support.StringUtils;
import app.support.AppState;

import co.garrivio.android.model.api.APIBase;
import co.garrivio.android.model.data.PortfolioInfo;
import co.garrivio.android.model.data.SurveyRegisterInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIPortfolioResult {

    /**
     * 포트폴리오 산출 APIPortfolioResult
     */
    public static class Request extends APIBase.Request {
        AppState.PortfolioType portfolio_type;

        /**
         * Leaves survey_data null and is_survey_save false.
         */
        public Request(AppState.PortfolioType type) {
            this.portfolio_type = type;
        }

        public void send(ApiClient.ResultCallback<Response> callback) {
            Call<Response> v =
                    ApiClient.getAPIInstance().create(Method.class).send(this);
            // Passes false as the extra argument to ApiClient.send.
            ApiClient.send(v, callback, false);
        }

        public interface Method {
            @POST("portfolio/result/")
            Call<Response> send(@Body Request v);
        }

        SurveyRegisterInfo survey_data;
        boolean is_survey_save;

        /**
         * Same as the two-argument form with is_save set to false.
         */
        public Request(SurveyRegisterInfo surveyRegisterInfo) {
            SurveyRegisterInfo surveyData = new SurveyRegisterInfo ();
            surveyData.copy(surveyRegisterInfo);
            this.survey_data = surveyData;
            this.is_survey_save = false;
            if(surveyData.annual_income.length() > 0) {
                surveyData.annual_income = StringUtils.toDoubleStringPoint(Double.parseDouble(
                        surveyRegisterInfo.annual_income));
            }

        }

        public Request(SurveyRegisterInfo surveyRegisterInfo,
                       boolean is_save) {
            SurveyRegisterInfo surveyData = new SurveyRegisterInfo ();
            surveyData.copy(surveyRegisterInfo);
            this.survey_data = surveyData;
            this.is_survey_save = is_save;
            // Skips reformatting for an empty income. A non-numeric value makes Double.parseDouble
            // throw NumberFormatException, and the parse reads the caller's value rather than the
            // copy.
            if(surveyData.annual_income.length() > 0) {
                surveyData.annual_income = StringUtils.toDoubleStringPoint(Double.parseDouble(
                        surveyRegisterInfo.annual_income));
            }
        }



    }

    public static class Response extends APIBase.Response {
        public PortfolioInfo data;
    }
}
