/*
 * A plain Exception subclass that adds no fields, messages or behavior.
 */
package com.sj33333.yimentong.data.NetWork

class NoNetworkException : Exception(){
}
