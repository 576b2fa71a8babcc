package com.sj33333.yimentong.data

import android.os.Handler
import android.os.Looper
import com.sj33333.yimentong.data.model.GlobalValues
import com.sj33333.yimentong.data.network2.SJRetrofit
import com.sj33333.yimentong.data.network2.SJRetrofit2
import com.sj33333.yimentong.data.network2.SJRetrofit4
import com.sj33333.yimentong.data.util.ActivityUtil
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Process-wide state: the last X-Info message, the open activities and the Retrofit services that
 * answer raw Strings.
 */
object Session {
    @JvmField
    var X_INFO: String = ""

    @JvmField
    val sjRetrofit: SJRetrofit = retrofit(GlobalValues.baseUrl).create(SJRetrofit::class.java)

    @JvmField
    val sjRetrofit2: SJRetrofit2 = retrofit(BuildConfig.baseUrl).create(SJRetrofit2::class.java)

    @JvmField
    val sjRetrofit4: SJRetrofit4 = retrofit(GlobalValues.baseUrl).create(SJRetrofit4::class.java)

    private fun retrofit(url: String): Retrofit = Retrofit.Builder()
            .baseUrl(backendUrl(url))
            .addConverterFactory(ScalarsConverterFactory.create())
            // Callbacks run on the main thread, as Retrofit arranges itself only on Dalvik.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()

    /**
     * With the system property sj.backend set (e.g. http://127.0.0.1:8090), its scheme and
     * host[:port] replace those of url and the path is kept.
     */
    @JvmStatic
    fun backendUrl(url: String): String {
        val backend = System.getProperty("sj.backend")
        if (backend.isNullOrEmpty()) return url
        val rest = url.substringAfter("://")
        val path = if (rest.contains('/')) rest.substring(rest.indexOf('/')) else "/"
        return backend.trimEnd('/') + path
    }

    /**
     * Finishes every activity recorded in ActivityUtil, then empties the list.
     */
    @JvmStatic
    fun finishAllActivity() {
        for (activity in ArrayList(ActivityUtil.activityList)) {
            activity.finish()
        }
        ActivityUtil.activityList.clear()
    }
}
