/*
 * Holds a user's survey answers as strings and gives string-keyed access to them through getValue
 * and setValue. setValue also logs a portfolio_survey analytics event for each non-empty value it
 * stores. getAnswerString combines getValue with a QuestionsData to turn a stored code into
 * display text. calcSelectSum adds selected answer codes as integers.
 */
package co.garrivio.android.model.data;

import android.os.Bundle;

import app.support.AnalyticsTracker;
import app.support.CollectionUtils2;

import co.garrivio.android.scene.base.ActivityManager;

public class SurveyRegisterInfo {
    public String title = "";
    public String aspiration = "";
    public String prior_investment = "";
    /**
     * Starts at "1", unlike the other fields, which start empty.
     */
    public String etf_knowledge = "1";
    public String age = "";
    public String occupation = "";
    public String annual_income = "";
    public String total_asset_amount = "";
    public String target_period = "";
    /**
     * No setValue key writes this directly; setting investment_priority writes it too, and
     * getValue has no key that returns it.
     */
    public String patience_to_loss_percentage = "";
    public String investment_priority = "";
    public String investment_amount = "";

    /**
     * Six answers count 1 when empty and age counts 0; title, aspiration, annual_income and
     * investment_amount are not included. Any non-empty value must parse as an int, or
     * NumberFormatException is thrown. With the defaults the sum is 6; with prior_investment "2"
     * and age "35" it is 2+1+1+1+1+1+35 = 42.
     */
    public int calcSelectSum() {
        int sum = 0;
        sum = (prior_investment.isEmpty() ? 1 : Integer.parseInt(prior_investment))
                + (etf_knowledge.isEmpty() ? 1 : Integer.parseInt(etf_knowledge))
                + (occupation.isEmpty() ? 1 : Integer.parseInt(occupation))
                + (total_asset_amount.isEmpty() ? 1 : Integer.parseInt(total_asset_amount))
                + (target_period.isEmpty() ? 1 : Integer.parseInt(target_period))
                + (investment_priority.isEmpty() ? 1 : Integer.parseInt(investment_priority))
                + (age.isEmpty() ? 0 : Integer.parseInt(age))
        ;
        return sum;
    }

    /**
     * Copies every field, including patience_to_loss_percentage; copyItem must be non-null.
     */
    public void copy(SurveyRegisterInfo copyItem)
    {
        title = copyItem.title;
        aspiration = copyItem.aspiration;
        prior_investment = copyItem.prior_investment;
        etf_knowledge = copyItem.etf_knowledge;
        age = copyItem.age;
        occupation = copyItem.occupation;
        annual_income = copyItem.annual_income;
        total_asset_amount = copyItem.total_asset_amount;
        target_period = copyItem.target_period;
        patience_to_loss_percentage = copyItem.patience_to_loss_percentage;
        investment_priority = copyItem.investment_priority;
        investment_amount = copyItem.investment_amount;
    }

    /**
     * Matches on each question's survey_type string, not on the QuestionsData field name, and
     * skips null questions. The getAnwerString call assumes data holds a question of that type.
     */
    public String getAnswerString(final String type, QuestionsData data) {

        return CollectionUtils2.find(data.getQuestionList(), new CollectionUtils2.Predicate<QuestionsData.QuestionListData>() {

            @Override
            public boolean match(QuestionsData.QuestionListData item) {
                return item != null && item.survey_type.equals(type);
            }
        }).getAnwerString(getValue(type));
    }

    /**
     * Any key that is not listed, including patience_to_loss_percentage, returns an empty string.
     * key must be non-null, and the result is null if setValue stored null for that field.
     */
    public String getValue(String key) {

        String result = "";

        if(key.equals("title"))
            result = title;
        else if(key.equals("aspiration"))
            result = aspiration;
        else if(key.equals("prior_investment"))
            result = prior_investment;
        else if(key.equals("etf_knowledge"))
            result = etf_knowledge;
        else if(key.equals("age"))
            result = age;
        else if(key.equals("occupation"))
            result = occupation;
        else if(key.equals("annual_income"))
            result = annual_income;
        else if(key.equals("total_asset_amount"))
            result = total_asset_amount;
        else if(key.equals("target_period"))
            result = target_period;
        else if(key.equals("investment_priority"))
            result = investment_priority;
        else if(key.equals("investment_amount"))
            result = investment_amount;

        return result;
    }

    /**
     * Returns false and changes nothing for a null, empty or unknown key. Otherwise it stores the
     * value, which may be null, and returns true.
     */
    public boolean setValue(String key, String value) {

        if(key == null)
            return false;

        if(key.isEmpty())
            return false;

        if(key.equals("title"))
            this.title = value;
        else if(key.equals("aspiration"))
            this.aspiration = value;
        else if(key.equals("prior_investment"))
            this.prior_investment = value;
        else if(key.equals("etf_knowledge"))
            this.etf_knowledge = value;
        else if(key.equals("age"))
            this.age = value;
        else if(key.equals("occupation"))
            this.occupation = value;
        else if(key.equals("annual_income"))
            this.annual_income = value;
        else if(key.equals("total_asset_amount"))
            this.total_asset_amount = value;
        else if(key.equals("target_period"))
        {
            this.target_period = value;
        }
        else if(key.equals("investment_priority")) {
            // The chained assignment gives investment_priority and patience_to_loss_percentage the
            // same value.
            this.patience_to_loss_percentage =
                    this.investment_priority = value;
        } else if(key.equals("investment_amount"))
            this.investment_amount = value;
        else
            return false;

        // The event is logged only for a non-null, non-empty value, so clearing a field to "" or
        // null is stored without logging. The bundle carries only the key, never the value.
        if(value != null)
        {
            if(value.length() > 0)
            {
                Bundle bundle = new Bundle();
                bundle.putString("survey_type", key);
                // The event is tied to whichever activity ActivityManager reports as current at
                // this moment.
                AnalyticsTracker.logEvent("portfolio_survey", bundle, ActivityManager.instance().getCurrentActivity());
            }
        }

        return true;
    }
}
