/*
 * Declares Retrofit endpoint methods for one backend, each returning a Call<String> whose raw body
 * the caller parses, so the Retrofit instance that creates it needs a converter that produces
 * String. Every path starts with "/", so Retrofit resolves it from the host root and ignores any
 * path in the base URL. Callers pass the header map on every call. Several methods reach the same
 * endpoint, such as the three on the News list path, and differ only in parameter order or value
 * type.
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
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface SJRetrofit {

    /**
     * Retrofit throws IllegalArgumentException if the query or header map holds a null key or
     * value, so callers must drop empty entries first.
     */
    @GET("/index.php/v2/api/Notice")
    Call<String> noticeList(@QueryMap Map<String,String> params,
                            @HeaderMap Map<String,String> headerParams);

    @GET("/index.php/v2/api/News")
    Call<String> noticeList2(@HeaderMap Map<String,String> headerParams,
                             @QueryMap Map<String,String> params);

    /**
     * The int id is written into the path with String.valueOf, so id 15 requests
     * /index.php/v2/api/News/15.
     */
    @GET("/index.php/v2/api/News/{id}")
    Call<String> memoryDataItem (@HeaderMap Map<String,String> headerParams,
                                 @Path ("id") int id);

    @GET("/index.php/v2/api/NoticeCategory")
    Call<String> noticeCat (@HeaderMap Map<String,String> headerParams);

    @GET("/index.php/v2/api/News")
    Call<String> queryNews(@HeaderMap Map<String,String> headerParams,
                             @QueryMap Map<String,String> params);

    @GET("/index.php/v2/api/Theme")
    Call<String> theme(@HeaderMap Map<String, String> headerParams,
                       @Query("version") String version);

    /**
     * Unlike theme, this path has no v2 segment and sends no version query.
     */
    @GET("/index.php/api/Theme")
    Call<String> queryTheme(@HeaderMap Map<String, String> headerParams);

    @GET("/index.php/v2/api/News/index/getNewsTips")
    Call<String> getNewsTips(@HeaderMap Map<String, String> headerParams,
                               @QueryMap Map<String, String> data);

    /**
     * Form-encoded POST: each map entry becomes a name=value field in the request body, and a null
     * value makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("/index.php/v2/api/News")
    Call<String> memoryData(@HeaderMap Map<String,String> headerParams,
                            @FieldMap Map<String, String> data);

    /**
     * Each image part name closes the quoted name and appends a filename, so the
     * Content-Disposition header reads name="image[]"; filename="1.png" and the server receives up
     * to three files under image[]. A null RequestBody part is skipped, so fewer images can be
     * sent.
     */
    @Multipart
    @POST("/index.php/v2/api/Hotchat")
    Call<String> hotchat(@HeaderMap Map<String,String> headerParams,
                         @PartMap Map<String, RequestBody> partMap,
                         @Part("image[]\"; filename=\"1.png") RequestBody image1,
                         @Part("image[]\"; filename=\"2.png") RequestBody image2,
                         @Part("image[]\"; filename=\"3.png") RequestBody image3);

    /**
     * Same path as noticeList2, but the map values are Objects turned into query text with
     * toString, so an Integer 2 is sent as "2".
     */
    @GET("/index.php/v2/api/News")
    Call<String> noticeList22(@HeaderMap Map<String, String> headerParams,
                                @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/index.php/api/Member/GatewayVerify")
    Call<String> gatewayVerify(@HeaderMap Map<String, String> headerParams,
                               @FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("/index.php/api/Member/GatewayVerifyInitialization")
    Call<String> gatewayVerifyInitialization(@HeaderMap Map<String, String> headerParams,
                                             @FieldMap Map<String, String> data);

    @GET("/index.php/v2/api/SystemConfig")
    Call<String> hasAnonymousRight(@HeaderMap Map<String, String> headerParams);

    /**
     * The query type=count is fixed in the path, so every call asks with that value and callers
     * pass only headers.
     */
    @GET("/index.php/v2/api/MemberNotice?type=count")
    Call<String> queryMailUnread(@HeaderMap Map<String, String> headerParams);

    @FormUrlEncoded
    @POST("/index.php/v2/api/MemberNotice")
    Call<String> queryMailss(@HeaderMap Map<String, String> headerParams,
                             @FieldMap Map<String, String> data);

    /**
     * Unlike most methods here, the path id comes before the header map.
     */
    @GET("/index.php/v2/api/Notice/{id}")
    Call<String> getMessageItem (@Path("id") int id,
                                 @HeaderMap Map<String, String> headerParams);

    @GET("/index.php/v2/api/MemberNotice")
    Call<String> queryMails(@HeaderMap Map<String, String> headerParams,
                            @QueryMap Map<String, String> data);

    /**
     * The String id is URL-encoded before it is put into the path, and a null id makes Retrofit
     * throw.
     */
    @PUT("/index.php/api/MemberNotice/{id}")
    Call<String> mailHotchat(@HeaderMap Map<String, String> headerParams,
                             @Path("id") String id);


    @GET("/index.php/v2/api/Weather")
    Call<String> queryWeather(@HeaderMap Map<String,String> headerParams,
                             @QueryMap Map<String,String> params);


}
