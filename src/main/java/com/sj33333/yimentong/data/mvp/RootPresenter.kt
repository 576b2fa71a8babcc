/*
 * Open base presenter that creates a fresh CompositeDisposable and PostData when constructed, so
 * subclasses find both already set before their own init blocks run.
 */
package com.sj33333.yimentong.data.mvp

import com.sj33333.yimentong.data.NetWork.PostData
import io.reactivex.disposables.CompositeDisposable

open class RootPresenter() {
    /**
     * disposable manager
     */
    open lateinit var mCompositeDisposable: CompositeDisposable
    /**
     * postdata
     */
    open lateinit var mPostDta: PostData

    init {
        mCompositeDisposable = CompositeDisposable()
        mPostDta = PostData()
    }
}
