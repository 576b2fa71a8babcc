/*
 * Chooses a converter for each Retrofit method: a method marked with TypeString sends and receives
 * its body as plain text through the scalars converter, and any other method is parsed or written
 * as JSON through Gson. Both directions build a new delegate factory on every lookup.
 */
package com.sj33333.yimentong.hotchat_app.NetWork

import okhttp3.RequestBody
import okhttp3.ResponseBody
import java.lang.reflect.Type
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class MyConverterFactory : Converter.Factory() {
    companion object {
        fun create(): MyConverterFactory {
            return MyConverterFactory()
        }
    }

    override fun responseBodyConverter(
        type: Type?,
        annotations: Array<out Annotation>?,
        retrofit: Retrofit?
    ): Converter<ResponseBody, *>?{
        val judge: (Annotation) -> Boolean = {
            it.annotationClass == TypeString::class

        }
        // A null annotations array makes any() return null, which falls to the else branch, so
        // Gson is used.
        return when(annotations?.any(judge)){
            true -> ScalarsConverterFactory.create().responseBodyConverter(type,annotations,retrofit)
            else -> GsonConverterFactory.create().responseBodyConverter(type, annotations, retrofit)
        }
    }

    override fun requestBodyConverter(
        type: Type?,
        parameterAnnotations: Array<out Annotation>?,
        methodAnnotations: Array<out Annotation>?,
        retrofit: Retrofit?
    ): Converter<*, RequestBody>?{
        val judge: (Annotation) -> Boolean = {
            it.annotationClass==TypeString::class
        }
        // The request side checks only the method annotations, not the parameter ones, so
        // TypeString must be on the function itself.
        return when(methodAnnotations?.any(judge)){
            true -> ScalarsConverterFactory.create().requestBodyConverter(type,parameterAnnotations,methodAnnotations,retrofit)
            else -> GsonConverterFactory.create().requestBodyConverter(type,parameterAnnotations,methodAnnotations,retrofit)
        }
    }





}
