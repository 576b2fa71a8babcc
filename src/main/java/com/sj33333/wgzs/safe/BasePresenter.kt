/*
 * Presenter contract with two calls: subscribe, taking a PostData, and unsubscribe.
 */
package com.sj33333.wgzs.safe

import com.sj33333.yimentong.data.NetWork.PostData

interface BasePresenter {
    fun subscribe(data: PostData)

    fun unsubscribe()
}
