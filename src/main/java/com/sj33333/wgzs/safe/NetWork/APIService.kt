/*
 * Retrofit interface whose paths are resolved against the api_1 base URL from APIModule. Every
 * method takes a header map that is added as request headers, and each returns an RxJava
 * Observable of the parsed body. The POST calls send their map as a form-encoded body. The GET
 * calls that take a map send it as query parameters.
 */
package com.sj33333.wgzs.safe.NetWork

import com.sj33333.yimentong.data.model.MinyiData
import com.sj33333.yimentong.data.model.MinyiDetail
import com.sj33333.yimentong.data.model.News
import com.sj33333.yimentong.data.model.Note
import com.sj33333.yimentong.data.model.NoteCatType
import com.sj33333.yimentong.data.model.ReMainItem
import com.sj33333.yimentong.data.model.StatisticsItem
import com.sj33333.yimentong.data.model.User
import com.sj33333.yimentong.hotchat_app.NetWork.TypeString

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface APIService {
    @FormUrlEncoded
    @POST("dcenter/Index")
    fun Login(@HeaderMap headerMap: Map<String, String>,@FieldMap map: Map<String, String>): Observable<User>

    /**
     * Marked with TypeString and typed Observable<String>, while the other calls map their
     * responses to model classes.
     */
    @FormUrlEncoded
    @POST("dcenter/User")
    @TypeString
    fun changePassword(@HeaderMap headerMap: Map<String, String>,@FieldMap map: Map<String, String>): Observable<String>

    /**
     * getStaisticsData below hits the same dcenter/Count path. This variant sends no query and
     * expects a single ReMainItem, while the other sends a query map and expects a list.
     */
    @GET("dcenter/Count")
    fun getMainData(@HeaderMap headerMap: Map<String, String>): Observable<ReMainItem>


    /**
     * getNewsList uses the same dcenter/News path with a query map. Only the element type the
     * response is parsed into differs, Note here and News there.
     */
    @GET("dcenter/News")
    fun getNoteList(@HeaderMap headerMap: Map<String, String>,@QueryMap map: Map<String, String>): Observable<ArrayList<Note>>



    @GET("dcenter/Count")
    fun getStaisticsData(@HeaderMap headerMap: Map<String, String>,@QueryMap map: Map<String, String>): Observable<ArrayList<StatisticsItem>>

    @GET("dcenter/News/index/getNoticeCat")
    fun getNoteCat(@HeaderMap headerMap: Map<String, String>): Observable<ArrayList<NoteCatType>>

    @GET("dcenter/News")
    fun getNewsList(@HeaderMap headerMap: Map<String, String>,@QueryMap map: Map<String, String>): Observable<ArrayList<News>>

    @GET("dcenter/Hotchat")
    fun getMinyi(@HeaderMap headerMap: Map<String, String>,@QueryMap map: Map<String, String>): Observable<MinyiData>


    /**
     * Retrofit substitutes the id into the path and URL-encodes it by default. For example, id
     * "42" requests dcenter/Hotchat/42.
     */
    @GET("dcenter/Hotchat/{id}")
    fun getMinyiDetail(@HeaderMap headerMap: Map<String, String>,@Path("id") id:String): Observable<ArrayList<MinyiDetail>>

}
