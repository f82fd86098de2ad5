/*
 * Holds display text and numeric settings: graph titles and preview rates, fee and minimum-amount
 * figures, calculator rates, many title and URL pairs, video and guide image data, and friend
 * recommendation promotion content. Loader wraps one instance under text_info. The class has only
 * plain public fields, and nothing in it is computed.
 */
package co.garrivio.android.data;

public class TextInfo {

  /**
   * This is a non-static inner class, so creating one needs an enclosing TextInfo; text_info
   * starts null until assigned.
   */
  public class Loader {
    public TextInfo text_info = null;
  }

  /**
   * Strings given an empty default start non-null on a new instance; the other strings start null.
   */
  public String main_graph_explanation_title = "";
  public double main_preview_twrr, main_preview_max_rr;
  public String main_graph_left_title = "";
  public String main_graph_right_title = "";

  /**
   * Unassigned doubles are 0; min_rate_investment_amount only states that explicitly.
   */
  public double bank_based_fee;
  public double min_renew_investment_amount;
  public double min_rate_investment_amount = 0;

  public double calculator_aim_rate;
  public double calculator_bank_rate;

  /**
   * From here on most entries are a title and URL pair sharing a prefix.
   */
  public String cycle_detail_title;
  public String cycle_detail_url;

  public String trust_aim_title;
  public String trust_aim_url;

  public String etf_info_title;
  public String etf_info_url;

  public String ioa_faq_title;
  public String ioa_faq_url;

  public String ioa_user_terms_title;
  public String ioa_user_terms_url;

  public String event_notice_title;
  public String event_notice_url;

  public String aimer_start_guide_title;
  public String aimer_start_guide_url;

  public String contents_related_to_won_assets_title;
  public String contents_related_to_won_assets_url;

  public String read_aim_number_title;
  public String read_aim_number_url;

  public String jenny_bot_profile_url = "";
  public String jenny_bot_thumb_url = "";

  public String aim_guide_url;

  public String aim_quiz_title;
  public String aim_quiz_url;

  public String main_video_url;
  public String main_video_title;
  public String main_video_changeable_image;
  public String main_video_changeable_title;
  public String main_video_changeable_url;
  public String selling_video_url;
  public String selling_video_title;
  public String sub_video_url;
  public String sub_video_title;

  public String aim_guide_1_img_url;
  public String aim_guide_2_img_url;

  /**
   * Each ratio belongs to the guide image URL with the same number.
   */
  public double aim_guide_1_img_aspect_ratio;
  public double aim_guide_2_img_aspect_ratio;

  public double aim_preferential_rate;
  public double aim_cooperation_transaction_fee;

  // 브로커리지 연동 관련 정보들
  public double brokerage_based_transaction_fee;

  public String initial_aim_minimum_fee;

  public String recommend_end_message;
  public String recommend_end_notice;
  public String camera_issue_more_explain;
  public String foreign_securities_ransaction_apply;
  public String contract_expired_user_cashable_guide;
  public String id_retake_detailed_description;
  public String one_page_url;
  public String share_event_entry_code;
  public String recommend_notice_message;
  public String event_advisor_transper_complete_popup_title;
  public String event_advisor_transper_complete_popup_message;
  public String brokerage_open_account_event_entry_code;
  public String what_is_aim_url = "";
  public String before_contract_saving_url = "";
  public String before_contract_investing_url = "";
  public String recommend_discount_amount;
  public String order_info_notice_message;
  public String expired_orders;
  public String approved_orders;

  public String friend_recommendation_promotion_contract_info;
  public String friend_recommendation_promotion_banner_image_url;
  public String friend_recommendation_promotion_review_button_title;
  public String friend_recommendation_promotion_review_image_url;
  public String friend_recommendation_promotion_review_url;
  public String friend_recommendation_promotion_kakao_image_url;
  /**
   * Width and height are ints, unlike the double ratios used for the guide images.
   */
  public int friend_recommendation_promotion_kakao_image_width;
  public int friend_recommendation_promotion_kakao_image_height;
  public String friend_recommendation_promotion_text;


  /**
   * This is one of the few strings with a non-empty default, so it has a value even when never
   * assigned.
   */
  public String make_account_agent = " truefriend_android";

  public String event_img_url = "";

  /**
   * These three FAQ strings default to empty rather than null.
   */
  public String personal_portfolio_faq_title = "";
  public String personal_portfolio_faq_subtitle = "";
  public String personal_portfolio_faq_content = "";
}
