/*
 * Fetches notices by posting an argument-free request to cs/notice/list/ through the default
 * getAPIInstance(); Response.data wraps content_list, whose ContentListData entries each carry
 * subject, context and sub_context strings.
 */
package co.garrivio.android.model.api.board;

import net.ellazo.ApiClient;

import co.garrivio.android.model.api.APIBase;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIBoardNoticeList {

     public static class Request extends APIBase.Request {
          public Request(){
               super();
          }

          public void send(ApiClient.ResultCallback<APIBoardNoticeList.Response> callback) {
               ApiClient.send(ApiClient.getAPIInstance().create(Method.class).send(this), callback);
          }

          public interface Method {
               @POST("cs/notice/list/")
               Call<APIBoardNoticeList.Response> send(@Body APIBoardNoticeList.Request request);
          }
     }

     public static class Response extends APIBase.Response {
          public ContentList data;
     }

     /**
      * An extra wrapper level, so callers read data.content_list rather than a list placed
      * directly on data.
      */
     public class ContentList{
          public ArrayList<ContentListData> content_list;
     }

     public class ContentListData{
          public String subject;
          public String context;
          public String sub_context;
     }

}
