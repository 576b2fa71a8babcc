/*
 * Declares the update-check GET endpoint, whose reply is kept as a raw string through TypeString.
 */
package com.sj33333.yimentong.hotchat_app.NetWork

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface ExAPIService {

    //更新
    @GET("Public/checkUpdate")
    @TypeString
    fun checkUpdate(@QueryMap map: Map<String, String>) : Observable<String>



}
