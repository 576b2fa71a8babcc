/*
 * Loads one detail list for an id and drives the view through the request: the loading dialog goes
 * on, each emitted list goes to setData, and the dialog goes off on completion or error. Errors
 * become toasts chosen by exception type, and an expired login also sends the user to login. The
 * request is held in mCompositeDisposable from RootPresenter, which both completion and
 * unsubscribe clear.
 */
package com.sj33333.yimentong.data.mvp.minyidetail

import com.sj33333.yimentong.data.NetWork.LandingOverdueException
import com.sj33333.yimentong.data.NetWork.NoDataException
import com.sj33333.yimentong.data.NetWork.NoNetworkException
import com.sj33333.yimentong.data.NetWork.PostData
import com.sj33333.yimentong.data.Session
import com.sj33333.yimentong.data.mvp.RootPresenter
import com.sj33333.yimentong.hotchat_app.NetWork.SchedulerTransformer

import io.reactivex.rxkotlin.subscribeBy

import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException

import javax.inject.Inject

class MinyiDetailPresenter @Inject constructor(view:MinyiDetailView) : RootPresenter(), MinyiDetailIPresenter {

    private var mView:MinyiDetailView = view

   /**
    * The id is pulled from the PostData map and passed to the API as text through a string
    * template.
    */
   override fun subscribe(data: PostData){
       mView.showOrHideLoadingDialog(true)
       // Kept in the composite so that unsubscribe, and with it onDestroy, can dispose the request.
       mCompositeDisposable.add(
               mView. getAPI().getMinyiDetail(mView.getHeaderMap(),"${data.map.get("id")}")
                   .compose(SchedulerTransformer())
                   .subscribeBy (
                           onError ={
                               when  {
                                   // The first matching type wins; SocketTimeoutException and the
                                   // concurrent TimeoutException are unrelated classes, so each
                                   // gets its own message.
                                   it is NoNetworkException -> mView.showToast("没有网络哦！")
                                   it is TimeoutException -> mView.showToast("访问超时，请重试！")
                                   it is SocketTimeoutException -> mView.showToast("访问超时,请检查网络")
                                   it is NoDataException -> mView.showToast("暂无内容！")
                                   // Toasts before jumpLogin finishes the activity; the dialog is
                                   // still hidden after the when.
                                   it is LandingOverdueException ->{
                                       mView.showToast("登录过期")
                                       mView.jumpLogin()
                                   }

                                   else ->  mView.showToast(Session.X_INFO)
                               }
                               mView.showOrHideLoadingDialog(false)
                           },

                           onComplete ={
                               mView.showOrHideLoadingDialog(false)
                               mCompositeDisposable.clear()
                           },
                           onNext = {
                               mView.setData(it)

                           }
                   )
       )
    }

    /**
     * Hides the dialog and clears the composite, disposing a request that is still running so none
     * of its callbacks reach the view.
     */
    override fun unsubscribe() {
        mView.showOrHideLoadingDialog(false)
        mCompositeDisposable.clear()
    }
}
