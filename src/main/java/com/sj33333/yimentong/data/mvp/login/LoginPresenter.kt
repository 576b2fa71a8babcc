/*
 * Runs the login request: it shows the loading dialog, calls Login on the view's API with the
 * view's headers and the post data, and hides the dialog on both success and error. Errors become
 * toasts and a success is passed to loginSuccess. The subscription goes into mCompositeDisposable,
 * which unsubscribe clears.
 */
package com.sj33333.yimentong.data.mvp.login

import android.util.Log

import com.sj33333.wgzs.safe.NetWork.APIService
import com.sj33333.yimentong.data.NetWork.NoNetworkException
import com.sj33333.yimentong.data.NetWork.PostData
import com.sj33333.yimentong.data.Session
import com.sj33333.yimentong.data.model.User
import com.sj33333.yimentong.data.mvp.RootPresenter
import com.sj33333.yimentong.hotchat_app.NetWork.SchedulerTransformer

import io.reactivex.rxkotlin.subscribeBy

import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException

import javax.inject.Inject

class LoginPresenter @Inject constructor(view: LoginContract.View) : RootPresenter(),
        LoginContract.Presenter {
    override fun subscribe(data: PostData) {
    }

    /**
     * Each call adds one more disposable, so a second tap while a request is pending sends a
     * second request.
     */
    override fun Login(data: PostData) {
        mView.showLoadingDialog(true)

        mCompositeDisposable.add(mView.getAPI()
                .Login(mView.getHeaderMap(), data.getMap())
                .compose(SchedulerTransformer())
                .subscribeBy(onError = {
                    when (it) {
                        is NoNetworkException -> mView.showToast("没有网络")
                        is TimeoutException -> mView.showToast("访问超时,请检查网络")
                        is SocketTimeoutException -> mView.showToast("访问超时,请检查网络")
                        else -> mView.showToast(Session.X_INFO)
                    }
                    mView.showLoadingDialog(false)
                }, onNext = {
                    Log.e("user",it.toString())
                    mView.showLoadingDialog(false)
                    mView.loginSuccess(it)
                }))
    }

    override fun unsubscribe() {
        // clear() disposes the pending requests but keeps the container usable, so Login can still
        // be called afterwards.
        mCompositeDisposable.clear()
    }

    /**
     * Declared after the methods but assigned from the constructor, so it is set before any method
     * can run.
     */
    private var mView: LoginContract.View = view
}
