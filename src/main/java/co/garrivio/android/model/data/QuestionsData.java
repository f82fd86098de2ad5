/*
 * Holds the survey questions, one field per survey type, each a QuestionListData with its answer
 * choices. getQuestionList returns the twelve fields in a fixed order, nulls included.
 * getAnwerString turns a stored answer code into display text: it uses the matching answer's title
 * and, for annual_income and investment_amount, formats the number with
 * StringUtils.toStringFrom1000 and appends "만원".
 */
package co.garrivio.android.model.data;

import app.support.CollectionUtils2;
import app.support.StringUtils;

import java.util.ArrayList;

public class QuestionsData {
    public QuestionListData title = null;
    public QuestionListData aspiration = null;
    public QuestionListData prior_investment_1 = null;
    public QuestionListData prior_investment_2 = null;
    public QuestionListData etf_knowledge = null;
    public QuestionListData age = null;
    public QuestionListData occupation = null;
    public QuestionListData annual_income = null;
    public QuestionListData total_asset_amount = null;
    public QuestionListData target_period = null;
    public QuestionListData investment_priority = null;
    public QuestionListData investment_amount = null;

    public class QuestionListData {
        /**
         * @Type  title / aspiration / prior_investment (2개) / etf_knowledge
         * (선택1개) /
         * age(유저나이입력) / occupation(직업) /
         * annual_income(세전 소득금액) /
         * total_asset_amount(순자산) / target_period(투자기간) /
         * investment_priority (손실감내도) / investment_amount(투자금액)
         */
        public String survey_type = "";
        public String title = "";               //타이틀
        public String message = "";     //부제
        public String image = "";
        public String description = ""; //내용
        public ArrayList<AnswerData> answer_list = null;
        public String constraint = "";   //숫자 np.number 제약 조건 20~60

        /**
         * Finds the first answer whose code equals the given code and uses its title; with no
         * match, the code itself is used. Every answer needs a non-null code because equals is
         * called on it.
         */
        public String getAnwerString(String code)
        {
            AnswerData data = CollectionUtils2.find(answer_list, new CollectionUtils2.Predicate<QuestionsData.AnswerData>() {
                @Override
                public boolean match(AnswerData item) {
                    return item.code.equals(code);
                }
            });

            String res = null;

            if(data != null)
                res = data.title;
            else
                res = code;

            // For these two types, res must parse as a double, otherwise parseDouble throws. For
            // example, code "3000" with no matching answer parses to 3000.0 before formatting,
            // while an empty code throws NumberFormatException.
            if(survey_type.equals("annual_income")) {
                return StringUtils.toStringFrom1000(Double.parseDouble(res)) + "만원";
            }
            else if(survey_type.equals("investment_amount")) {
                return StringUtils.toStringFrom1000(Double.parseDouble(res)) + "만원";
            }
            else
                return res;
        }
    }

    public class AnswerData {
        public String code = "";
        public String title = "";
        public String message = "";
        public String image = "";
        public String color = "";
        public String custom_name = "";
        public String custom_message = "";
        public String image_pie = "";
        public String image_amount = "";
        public String image_detail = "";
        public String portfolio_type = "";
        public float text_size = 0;
        /**
         * Nests a further AnswerData for detail content and stays null when there is none.
         */
        public AnswerData detail = null;
    }

    /**
     * Null fields are added as null entries rather than skipped, so every element must be checked
     * before use, as SurveyRegisterInfo.getAnswerString does.
     */
    public ArrayList<QuestionsData.QuestionListData> getQuestionList() {
        ArrayList<QuestionsData.QuestionListData> list = new ArrayList<>();
        list.add(title);
        list.add(aspiration);
        list.add(prior_investment_1);
        list.add(prior_investment_2);
        list.add(etf_knowledge);
        list.add(age);
        list.add(occupation);
        list.add(annual_income);
        list.add(total_asset_amount);
        list.add(target_period);
        list.add(investment_priority);
        list.add(investment_amount);

        return list;
    }

    /**
     * AnswerData is an inner class and needs an enclosing QuestionsData to be built, which this
     * method supplies; each call returns a new default instance.
     */
    public AnswerData getAnswerData() {
        AnswerData data = new AnswerData();

        return data;
    }
}
