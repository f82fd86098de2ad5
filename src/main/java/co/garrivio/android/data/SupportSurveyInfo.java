/*
 * Describes one survey item and checks its answer. The type picks the cell layout and whether an
 * answer is needed, and isValidAnswer weighs that against the optional flag, the choice list and
 * the input prompt. Loader wraps a list of items.
 */
package co.garrivio.android.data;

import co.garrivio.android.R;

import java.util.ArrayList;

public class SupportSurveyInfo {

  public enum SupportSurveyType {

    intro_sell, intro_top, intro_bottom, thank_you, section, date, select, input, score;

    /**
     * All nine constants have a case, so the trailing 0 is reached only if a constant without a
     * case is added.
     */
    public int getResourceId() {
      switch (this) {
        case intro_sell:
          return R.layout.cell_support_survey_intro_sell;
        case intro_top:
          return R.layout.cell_support_survey_intro_top;
        case intro_bottom:
          return R.layout.cell_support_survey_intro_bottom;
        case thank_you:
          return R.layout.cell_support_survey_thank_you;
        case section:
          return R.layout.cell_support_survey_section;
        case date:
          return R.layout.cell_support_survey_date;
        case select:
          return R.layout.cell_support_survey_select;
        case input:
          return R.layout.cell_support_survey_input;
        case score:
          return R.layout.cell_support_survey_score;
        default:
          break;
      }
      return 0;
    }

    /**
     * Only these four types need an answer; intro, thank-you and section items always pass
     * validation.
     */
    public boolean isRequireAnswer() {
      switch (this) {
        case select:
        case date:
        case input:
        case score:
          return true;
        default:
          return false;
      }
    }
  }

  public class Answer {

    public String input;
    /**
     * Index into questions; null means nothing is chosen, and clear resets both fields.
     */
    public Integer select;

    public void clear() {
      select = null;
      input = null;
    }
  }

  public class SelectListInfo {
    public String title, callback;
  }

  public class Loader {
    public ArrayList<SupportSurveyInfo> survey_list = null;
  }

  public SupportSurveyType type;
  public Boolean optional;

  public String title, tag, message;

  public ArrayList<SelectListInfo> select_list = new ArrayList<>();
  public ArrayList<String> questions;
  public String input;
  public Boolean number;

  private Answer _answer;

  /**
   * Created on first use, so callers can read or write the answer without a null check; later
   * calls return the same instance.
   */
  public Answer getAnswer() {
    if (_answer == null) {
      _answer = new Answer();
    }
    return _answer;
  }

  public boolean isValidAnswer() {

    if (false == type.isRequireAnswer()) {
      return true;
    }
    if (optional != null && true == optional) {
      return true;
    }
    // Example: three questions, select 2 (the last) and a non-empty input prompt require non-empty
    // answer text, while select 0 or 1 passes without it. Without questions, answer text is always
    // required.
    if (null != questions && questions.size() > 0) {
      if (getAnswer().select == null) {
        return false;
      } else if (getAnswer().select == questions.size() - 1) {

        if (input != null && input.length() > 0) {
          if (getAnswer().input == null || getAnswer().input.length() <= 0) {
            return false;
          }
        }
      }
    } else {
      if (getAnswer().input == null || getAnswer().input.length() <= 0) {
        return false;
      }
    }
    return true;
  }
}
