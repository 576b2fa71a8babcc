/*
 * Declares two Retrofit calls: a payment-result check by trade number on a host-root path, and a
 * streamed download from a URL given at call time.
 */
package com.sj33333.yimentong.data.network2;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface SJRetrofit4 {

    @GET("/index.php/Ymt/Payment/1")
    Call<String> checkWXpayResult(@HeaderMap Map<String, String> headerParams,
                                  @Query("trade_no") String tradeNo);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);


}
