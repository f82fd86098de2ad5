/*
 * Submits a new support inquiry to cs/write/ as a multipart form made of three text parts, an
 * optional JPEG image part and, when given, a subcategory id. The constructor chosen decides
 * whether qna_category_id is null, and send() picks the matching Retrofit overload from that.
 * Unlike the JSON-body requests beside it, the fields are wrapped part by part and sent through an
 * API instance created with a multipart content type.
 */
package co.garrivio.android.model.api.cs;

import net.ellazo.ApiClient;

import co.garrivio.android.model.api.APIBase;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public class APICsWrite {
    public static class Response extends APIBase.Response{

    }
    public static class Request extends APIBase.Request{
        String subject;
        String condition;
        String question;
        File image_file;
        /**
         * Null when the four-argument constructor is used, which makes send() take the branch that
         * posts no qna_category_id part.
         */
        Integer qna_category_id; // 문의 소항목 id

        public Request(String subject, String condition, String question, File image_file){
            this.subject = subject;
            this.condition = condition;
            this.question = question;
            this.image_file = image_file;
        }
        // 소항목 id를 포함하는 생성자
        public Request(String subject, String condition, String question, File image_file, Integer qna_category_id){
            this(subject, condition, question, image_file);
            this.qna_category_id = qna_category_id;
        }

        public void send(ApiClient.ResultCallback<APICsWrite.Response> callback) {
            // Example: new Request(s, c, q, null, 7) reaches the else branch and adds a
            // qna_category_id part of 7; the four-argument constructor always lands here instead.
            if (qna_category_id == null) {  // 소항목이 없는 경우
                // A null image_file gives a null image part, which Retrofit leaves out of the
                // multipart body; any attached file is labelled image/jpeg and named after the
                // file. subject, condition and question must be non-null, since OkHttp builds each
                // text part from the string's bytes.
                ApiClient.send(ApiClient.getAPIInstance(ApiClient.BASE_URL, getAuth(), "multipart/form-data").create(APICsWrite.Request.Method.class)
                        .send((image_file != null) ? MultipartBody.Part.createFormData("image_file", image_file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), this.image_file)) : null,
                                RequestBody.create(MediaType.parse("text/plain"), subject),
                                RequestBody.create(MediaType.parse("text/plain"), condition),
                                RequestBody.create(MediaType.parse("text/plain"), question)), callback);
            } else {    // 소항목이 있는 경우
                ApiClient.send(ApiClient.getAPIInstance(ApiClient.BASE_URL, getAuth(), "multipart/form-data").create(APICsWrite.Request.Method.class)
                        .send((image_file != null) ? MultipartBody.Part.createFormData("image_file", image_file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), this.image_file)) : null,
                                RequestBody.create(MediaType.parse("text/plain"), subject),
                                RequestBody.create(MediaType.parse("text/plain"), condition),
                                RequestBody.create(MediaType.parse("text/plain"), question),
                                qna_category_id), callback);
            }

        }
        public interface Method {
            @Multipart
            @POST("cs/write/")
            Call<Response> send(@Part MultipartBody.Part image_file,
                  @Part("category") RequestBody subject,
                  @Part("condition") RequestBody condition,
                  @Part("question") RequestBody question);

            @Multipart
            @POST("cs/write/")
            Call<Response> send(@Part MultipartBody.Part image_file,
                                  @Part("category") RequestBody subject,
                                  @Part("condition") RequestBody condition,
                                  @Part("question") RequestBody question,
                                  @Part("qna_category_id")Integer category_id);
        }
    }
}
