package com.sj33333.wgzs.safe

import com.sj33333.wgzs.safe.NetWork.APIService

/**
 * 视图基类
 */
interface BaseView {
    /**
     * 获取Retrofit对象
     */
    fun getAPI(): APIService

    /**
     * 跳到登录页
     */
    fun jumpLogin()

}
