/*
 * Sends the password change request with the view's headers and the given map, and shows the
 * loading dialog until it ends. Success is signalled by completion, not by an emitted value:
 * onComplete hides the dialog, shows a success toast and sends the user to login. An error hides
 * the dialog and shows a toast chosen by exception type, and an expired login also goes to login.
 * The request is held in mCompositeDisposable, so unsubscribe can drop it.
 */
package com.sj33333.yimentong.data.mvp.usercenter

import com.sj33333.yimentong.data.NetWork.LandingOverdueException
import com.sj33333.yimentong.data.NetWork.NoDataException
import com.sj33333.yimentong.data.NetWork.NoNetworkException
import com.sj33333.yimentong.data.NetWork.PostData
import com.sj33333.yimentong.data.Session
import com.sj33333.yimentong.data.mvp.RootPresenter
import com.sj33333.yimentong.hotchat_app.NetWork.SchedulerTransformer
import io.reactivex.rxkotlin.subscribeBy
import java.net.SocketTimeoutException
import javax.inject.Inject

class ChangePasswordPresenter @Inject
constructor( private var mView: ChangePasswordContract.View):
        RootPresenter(), ChangePasswordContract.Presenter {
    override fun subscribe(data: PostData) {
        mView.showOrHideLoadingDialog(true)

        // No onNext handler is given, so any emitted value is ignored; only completion or an error
        // reaches the view.
        mCompositeDisposable.add(mView.getAPI().changePassword(mView.getHeaderMap(),data.map).compose(SchedulerTransformer())
                .subscribeBy(onError = {
                    when(it){
                        is NoNetworkException -> mView.showToast("没有网络")
                        is SocketTimeoutException ->mView.showToast("访问超时,请检查网络")
                        is LandingOverdueException ->{
                            mView.showToast("登录过期")
                            // Goes to login after the toast; a successful change also ends there,
                            // through onComplete.
                            mView.jumpLogin()
                        }
                        is NoDataException ->{
                            // no message for an empty response
                        }
                        else ->{
                            // Any error not matched above shows the text held in Session.X_INFO.
                            mView.showToast(Session.X_INFO)
                        }
                    }
                    mView.showOrHideLoadingDialog(false)
                },
                        onComplete = {
                            mView.showOrHideLoadingDialog(false)
                            mView.showToast("修改成功")
                            mView.jumpLogin()
                        }))
    }

    override fun unsubscribe() {
        // Pending requests are disposed, so their loading dialog is hidden too.
        mView.showOrHideLoadingDialog(false)
        // clear() keeps the container usable, so subscribe can be called again later.
        mCompositeDisposable.clear()
    }
}
