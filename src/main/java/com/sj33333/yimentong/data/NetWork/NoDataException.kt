/*
 * An exception with no members, thrown by NetWorkInterceptor when a response has status HTTP 204.
 */
package com.sj33333.yimentong.data.NetWork

class NoDataException : Exception(){
}
