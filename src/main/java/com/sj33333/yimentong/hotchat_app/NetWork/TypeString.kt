package com.sj33333.yimentong.hotchat_app.NetWork

/**
 * Marks a service method whose body MyConverterFactory reads and writes as a plain String.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class TypeString
