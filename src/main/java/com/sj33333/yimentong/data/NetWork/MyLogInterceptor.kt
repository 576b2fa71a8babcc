package com.sj33333.yimentong.data.NetWork

import com.sj33333.yimentong.data.logger.Logger

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request and the status of its response through Logger, and passes both on unchanged.
 */
class MyLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Logger.d("--> " + request.method() + " " + request.url())
        val response = chain.proceed(request)
        Logger.d("<-- " + response.code() + " " + response.request().url())
        return response
    }
}
