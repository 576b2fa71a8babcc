/*
 * The connectivity check used through injection, implemented by DoNetWorkMonitor.
 */
package com.sj33333.yimentong.data.NetWork

interface NetworkMonitor {
    //检查有没有连接网络
    open fun isConnected():Boolean
}
