/*
 * Shared base for the API classes. Static fields keep the current token, which updateTokenInfo
 * sets from a token response or clears. Request and Response give every call an auth header, an
 * optional signature and a common result check.
 */
package co.garrivio.android.model.api;

import app.support.AppState;
import app.support.StringUtils;

import app.security.RsaKeyUtil;

import co.garrivio.android.scene.base.ActivityManager;

import java.util.Calendar;

public class APIBase {

  static String CLIENT_ID = "YOUR_CLIENT_ID";
  static String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
  static public String access_token = "";
  static public String token_type = "";

  /**
   * Checks only access_token; token_type may still be empty.
   */
  static public Boolean isValidToken() {
    return false == access_token.isEmpty();
  }

  static public void updateTokenInfo(APIToken.Response response) {

    if (null != response && response.isSuccessful()) {
      access_token = response.access_token;
      token_type = response.token_type;
    } else {
      access_token = "";
      token_type = "";
    }
  }

  public static class Request {

    String signature = null;
    String plain_text = null;

    /**
     * Both fields stay null unless an RSA key exists, the login type is not device and
     * VIRTUAL_UDID is empty.
     */
    protected void buildSignature() {
      if (false == RsaKeyUtil.isContainsRsaKey()) {
        return;
      }
      String type = AppState.getLoginType(ActivityManager.instance().getCurrentActivity());
      if (false == type.equals(AppState.LoginType.device.toString())) { // device 타입의 경우는 서명이 필요없음
        if (AppState.VIRTUAL_UDID.length() > 0) {
          // 가상 UDID 사용 시 서명하지 않음
          return;
        }
      } else {
        return;
      }

      // The signed text is the SHA-256 of the current time in milliseconds. On failure both fields
      // are reset, so they are never half set.
      plain_text = StringUtils.sha256(String.valueOf(Calendar.getInstance().getTimeInMillis()));
      try {
        signature = RsaKeyUtil.makeSignature(RsaKeyUtil.getPrivateKeyFromKeyStore(), plain_text);
      } catch (Exception e) {
        e.printStackTrace();
        signature = null;
        plain_text = null;
      }
    }

    /**
     * With no token this returns a single space.
     */
    public String getAuth() {
      return token_type + " " + access_token;
    }
  }

  public static class Response {

    public ResultData result;

    public String getErrorMessage() {
      if (null != result) {
        if (null != result.message) {
          return result.message;
        }
      }

      return "";
    }

    /**
     * A missing result counts as success; otherwise only code 0 does.
     */
    public boolean isSuccessful() {
      return null == result || 0 == result.code;
    }
  }

  public class ResultData {
    public int code;
    public String message;
  }
}
