/*
 * Declares Retrofit endpoints whose paths have no leading slash, so each one is resolved against
 * the base URL's path. Retrofit requires that base URL to end with "/" so its last segment is
 * kept. Every method returns the raw body as Call<String> and takes its headers on each call,
 * while the query, form and part maps are sent as given. Login and thread submission each appear
 * twice, once with separate parameters and once with a map, so callers can use whichever shape
 * their data already has.
 */
package com.sj33333.yimentong.data.network2;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface SJRetrofit2 {

    /**
     * The token is sent as the query parameter token, and a null token is left out of the URL.
     */
    @GET("Member/getProfile")
    Call<String> getUser(@Query("token") String token, @HeaderMap Map<String, String> headerParams);

    //用户登录
    @GET("Member/smsLogin")
    Call<String> login(@HeaderMap Map<String, String> headerParams,
                      @Query("mobile") String mobile,
                       @Query("area_id") String area_id,
                       @Query("vercode") String vercode);

    /**
     * Same endpoint as login, but the query names come from the map keys instead of fixed mobile,
     * area_id and vercode parameters. A null value here throws, whereas login silently omits a
     * null argument.
     */
    @GET("Member/smsLogin")
    Call<String> smsLogin(@HeaderMap Map<String, String> headerParams,
                          @QueryMap Map<String, String> data);

    /**
     * Same path as getUser, with every query parameter taken from the map.
     */
    @GET("Member/getProfile")
    Call<String> getProfile(@HeaderMap Map<String, String> headerParams,
                            @QueryMap Map<String, String> data);

    /**
     * @description 发送验证码
     */
    @GET("Sms/getVercode")
    Call<String> getVercode(@HeaderMap Map<String, String> headerParams,
                            @QueryMap Map<String, String> params);
    /*
    * @description 获取所有地区
    * */
    @GET("Area/getAllArea")
    Call<String> getAllArea(@HeaderMap Map<String, String> headerParams);

    @GET("News/getNewsList")
    Call<String> getNewsList(@HeaderMap Map<String, String> headerParams,
                             @QueryMap Map<String, String> data);


    /**
     * Each map entry is sent as a form field in the POST body.
     */
    @FormUrlEncoded
    @POST("Member/update")
    Call<String> updateUserInfo(@HeaderMap Map<String, String> headerParams,
                            @FieldMap Map<String, String> fields);

    @GET("AppShare/index")
    Call<String> appShare(@HeaderMap Map<String, String> headerParams);

    @GET("Member/auth")
    Call<String> memberAuth(@HeaderMap Map<String, String> headerParams,
                            @QueryMap Map<String, String> data);

    @GET("NewsCategory/index")
    Call<String> newsCategory(@HeaderMap Map<String, String> headerParams,
                            @QueryMap Map<String, String> data);

    @GET("Member/logout")
    Call<String> memberLogout(@HeaderMap Map<String, String> headerParams,
                            @QueryMap Map<String, String> data);

    /**
     * FieldMap Integer values are converted with toString, so a value of 5 is sent as the field
     * text "5".
     */
    @FormUrlEncoded
    @POST("Integration/addIntegration")
    Call<String> addIntegration(@HeaderMap Map<String, String> headerParams,
                              @FieldMap Map<String, Integer> fields);

    /**
     * The trailing slash stays in the resolved URL, as it does for newsNoticeCount and
     * hotchatNoReadCount.
     */
    @GET("News/newsDetail/")
    Call<String> newsDetail(@HeaderMap Map<String, String> headerParams,
                              @QueryMap Map<String, String> data);

    @GET("News/noticeCount/")
    Call<String> newsNoticeCount(@HeaderMap Map<String, String> headerParams,
                            @QueryMap Map<String, String> data);

    @GET("NewsCollect/index")
    Call<String> newsCollect(@HeaderMap Map<String, String> headerParams,
                            @QueryMap Map<String, String> data);


    @GET("Hotchat/index")
    Call<String> hotchatIndex(@HeaderMap Map<String, String> headerParams,
                            @QueryMap Map<String, String> data);

    @GET("Hotchat/hotchatDetail")
    Call<String> hotchatDetail(@HeaderMap Map<String, String> headerParams,
                            @QueryMap Map<String, String> data);


    /**
     * Multipart submission without images: each map entry becomes one part named by its key.
     */
    @Multipart
    @POST("Hotchat/submitHotchat/")
    Call<String> hotchat(@HeaderMap Map<String, String> headerParams,
                         @PartMap Map<String, RequestBody> data);

    /**
     * Overload with up to three images. Each part name injects a filename into
     * Content-Disposition, so the server receives files under images[] (plural, unlike image[] in
     * SJRetrofit.hotchat). A null image is skipped.
     */
    @Multipart
    @POST("Hotchat/submitHotchat/")
    Call<String> hotchat(@HeaderMap Map<String, String> headerParams,
                         @PartMap Map<String, RequestBody> params,
                         @Part("images[]\"; filename=\"1.png") RequestBody image1,
                         @Part("images[]\"; filename=\"2.png") RequestBody image2,
                         @Part("images[]\"; filename=\"3.png") RequestBody image3);

    @GET("Hotchat/closeHotchat")
    Call<String> closeHotchat(@HeaderMap Map<String, String> headerParams,
                              @QueryMap Map<String, String> data);

    @GET("Hotchat/hotchatNoReadCount/")
    Call<String> hotchatNoReadCount(@HeaderMap Map<String, String> headerParams,
                              @QueryMap Map<String, String> data);

    /**
     * Form-encoded POST whose map entries become body fields.
     */
    @FormUrlEncoded
    @POST("Hotchat/addLike")
    Call<String> hotchatAddLike(@HeaderMap Map<String, String> headerParams,
                               @FieldMap Map<String, String> data);

    /* 视频广告 */
    @GET("AppAdverVideo")
    Call<String> appAdverVideo(@HeaderMap Map<String, String> headerParams,
                               @QueryMap Map<String, String> data);

    /**
     * Sends its data as query parameters on a GET, not as a form body.
     */
    @GET("Area/addDeviceId")
    Call<String> addDeviceId(@HeaderMap Map<String, String> headerParams,
                             @QueryMap Map<String, String> data);
}
