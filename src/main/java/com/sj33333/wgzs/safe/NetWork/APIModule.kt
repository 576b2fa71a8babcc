/*
 * Dagger module that builds the network stack. The module context becomes a DoNetWorkMonitor,
 * which the OkHttpClient provider takes to gate every request on connectivity. That single
 * singleton client, with its interceptors and timeouts, is shared by both Retrofit services. The
 * two services differ only in their interface and in the base URL passed through
 * Session.backendUrl. The Named qualifiers api_1 and api_2 tell them apart at injection sites.
 */
package com.sj33333.wgzs.safe.NetWork

import android.content.Context

import com.sj33333.yimentong.data.NetWork.DoNetWorkMonitor
import com.sj33333.yimentong.data.NetWork.MyLogInterceptor
import com.sj33333.yimentong.data.NetWork.Named
import com.sj33333.yimentong.data.NetWork.NetWorkInterceptor
import com.sj33333.yimentong.data.NetWork.NetworkMonitor
import com.sj33333.yimentong.data.NetWork.NoNetworkException
import com.sj33333.yimentong.data.Session
import com.sj33333.yimentong.hotchat_app.NetWork.ExAPIService
import com.sj33333.yimentong.hotchat_app.NetWork.MyConverterFactory

import dagger.Module
import dagger.Provides

import java.io.IOException
import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

@Module
class APIModule(private val mContext: Context) {



    /**
     * Qualified as api_1. Retrofit turns APIService's annotated methods into Observable-returning
     * calls, parsed by MyConverterFactory and sent through the shared client.
     */
    @Provides
    @Singleton
    @Named("api_1")
    fun provideAPIService(okHttpClient: OkHttpClient): APIService {
        return Retrofit.Builder().run {
            client(okHttpClient)
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            addConverterFactory(MyConverterFactory.create())
            baseUrl(Session.backendUrl("https://api.app.example/index.php/"))
            build()
        }.create(APIService::class.java)

    }

    @Provides
    @Singleton
    fun provideOkHttpClient(networkMonitor: NetworkMonitor): OkHttpClient {
        // OkHttp runs application interceptors in the order they are added, so the connectivity
        // check runs before NetWorkInterceptor and MyLogInterceptor. Connect, write and read
        // timeouts are each 12 seconds.
        return OkHttpClient.Builder()
                .addInterceptor(object : Interceptor {
                    @Throws(IOException::class)
                    override fun intercept(chain: Interceptor.Chain): Response {
                        // Checked on every call, not once at build time, so losing the connection
                        // later is still caught. An offline request throws NoNetworkException and
                        // never reaches the later interceptors or the network.
                        if (!networkMonitor.isConnected()) {
                            throw NoNetworkException()
                        }
                        val request = chain.request()
                        return chain.proceed(request)
                    }
                })
                .addInterceptor(NetWorkInterceptor())
                .addInterceptor(MyLogInterceptor())
                .connectTimeout(12, TimeUnit.SECONDS)
                .writeTimeout(12, TimeUnit.SECONDS)
                .readTimeout(12, TimeUnit.SECONDS)
                .build()
    }

    /**
     * Qualified as api_2. It uses the same client as api_1, so it gets the same offline check,
     * interceptors and 12-second timeouts, but a different base URL.
     */
    @Provides
    @Singleton
    @Named("api_2")
    fun provideExAPIService(okHttpClient: OkHttpClient): ExAPIService {
        return Retrofit.Builder().run {
            client(okHttpClient)
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
          addConverterFactory(MyConverterFactory.create())
            baseUrl(Session.backendUrl("http://analysis.app.example/Api/"))
            build()
        }.create(ExAPIService::class.java)

    }

    /**
     * The monitor is built from the context given to the module constructor and is then shared as
     * a singleton by the client.
     */
    @Provides
    @Singleton
    fun provideNetworkMonitor(): NetworkMonitor {
        return DoNetWorkMonitor(mContext)
    }
}
