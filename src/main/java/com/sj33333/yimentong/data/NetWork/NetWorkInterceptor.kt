/*
 * Inspects every OkHttp response. It stores the URL-decoded X-Info header in Session.X_INFO, turns
 * status 401 and 204 into exceptions, and rebuilds the response around a fresh body.
 */
package com.sj33333.yimentong.data.NetWork

import com.sj33333.yimentong.data.Session

import java.net.HttpURLConnection
import java.net.URLDecoder

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

class NetWorkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain?): Response {
        val request = chain!!.request()
        val response = chain.proceed(request)
        val responsecode = response.code()
        val oldurl = response.request().url().toString()   //原始请求的地址
        // string() reads the body to the end and consumes it. The response is therefore rebuilt
        // below with a new body made from this text, so later readers can still read it.
        val responsebody = response.body()!!.string()
        val headers = response.headers()
        val body = response.body()
        val mediatype = body!!.contentType()
        val xinfo = headers.get("X-Info")
        // Session.X_INFO is written before the status check, so it is updated even for 401 or 204.
        // A missing header stores the fallback message.
        if (xinfo != null){
            Session.X_INFO = URLDecoder.decode(xinfo,"utf-8")
        }else{
            Session.X_INFO = "加载失败,请刷新！"
        }
        if (responsecode == HttpURLConnection.HTTP_UNAUTHORIZED){
            //登陆过期
            throw LandingOverdueException()
        }else if (responsecode == HttpURLConnection.HTTP_NO_CONTENT){
            throw NoDataException()
        }
        return response.newBuilder()
            .headers(headers)
            .code(responsecode)
            .body(ResponseBody.create(mediatype, responsebody)).build()
    }
}
