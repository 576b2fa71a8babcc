/*
 * A runtime-retained javax.inject qualifier that tells bindings apart by a string value.
 */
package com.sj33333.yimentong.data.NetWork

import javax.inject.Qualifier

@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class Named(val value: String = "")
