/*
 * Fetches the FAQ from board/faq/list/ with an argument-free request; Response.data holds
 * faq_list, a list of categories, each with a content_list of ContentData entries.
 */
package co.garrivio.android.model.api.board;

import net.ellazo.ApiClient;

import co.garrivio.android.model.api.APIBase;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIBoardFaqList {

     public static class Request extends APIBase.Request {

          public Request(){
               super();
          }

          public void send(ApiClient.ResultCallback<APIBoardFaqList.Response> callback) {
               ApiClient.send(ApiClient.getAPIInstance().create(Method.class).send(this), callback);
          }

          public interface Method {
               @POST("board/faq/list/")
               Call<Response> send(@Body Request request);
          }
     }

     public static class Response extends APIBase.Response {
          public FaqData data;
     }

     public class FaqData{
          public ArrayList<FaqListData> faq_list;
     }

     public class ContentData{
          public String subject;
          public String context;
          public int id;

          /**
           * Both start false and nothing in this class changes them.
           */
          public boolean isOpening = false;
          public boolean isClosing = false;
     }

     /**
      * Groups ContentData entries under one category string, which defaults to empty.
      */
     public class FaqListData{
          public String category = "";
          public ArrayList<ContentData> content_list;
     }
}
