/*
 * Declares the server endpoints as Retrofit calls. Each path is resolved against
 * ApiClient.BASE_URL, and each reply is parsed into its model class. All endpoints except
 * image_upload post form-encoded fields. The annotation strings are the keys the server reads, so
 * renaming a Java parameter changes nothing, but editing a @Field string changes the request.
 */
package com.synovio.healthmedicine.retrofit.rest;

import com.synovio.healthmedicine.pojo.Add_RemarkModel;
import com.synovio.healthmedicine.pojo.BannerModel;
import com.synovio.healthmedicine.pojo.OtpModel;
import com.synovio.healthmedicine.retrofit.model.TokenModel;
import com.synovio.healthmedicine.retrofit.model.imageUploadmodel.ImageUploadModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiInterface {
    @FormUrlEncoded
    @POST("send_otp")
    Call<OtpModel> sendOtp(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("verify_otp")
    Call<OtpModel> verifyOtp(@Field("mobile") String mobile, @Field("otp") String otp);

    /**
     * itemqnt and itemname each carry several rows joined by commas, as the add-remark test shows.
     */
    @FormUrlEncoded
    @POST("add_remark")
    Call<Add_RemarkModel> add_remark(@Field("id") String id, @Field("itemqnt") String itemqnt, @Field("itemname") String itemname);

    @FormUrlEncoded
    @POST("token")
    Call<TokenModel> gettoken(@Field("userid") String userid, @Field("fcm") String fcm);

    @FormUrlEncoded
    @POST("banner")
    Call<BannerModel> getBanner(@Field("id") String id);

    /**
     * Sent as multipart, so the image file travels in the same request as the id, category and
     * remark text parts.
     */
    @Multipart
    @POST("image_upload")
    Call<ImageUploadModel> addImageUpload(@Part("id") RequestBody id, @Part("category") RequestBody category,
                                          @Part("remark") RequestBody remark, @Part MultipartBody.Part image);
}
