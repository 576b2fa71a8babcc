/*
 * Loads statistics items from the API and hands them to the view: subscribe keeps what it loads in
 * cacheList so returnData can show it again, while sortData shows its results without touching
 * that cache. Each request shows the loading dialog first and hides it when an item list arrives
 * or an error occurs. Errors become toasts chosen by exception type, and an expired login also
 * sends the user to login. Requests are held in mCompositeDisposable from RootPresenter, and
 * unsubscribe drops them.
 */
package com.sj33333.yimentong.data.mvp.statistics

import android.util.Log
import com.sj33333.yimentong.data.NetWork.LandingOverdueException
import com.sj33333.yimentong.data.NetWork.NoDataException
import com.sj33333.yimentong.data.NetWork.NoNetworkException
import com.sj33333.yimentong.data.NetWork.PostData
import com.sj33333.yimentong.data.Session
import com.sj33333.yimentong.data.model.StatisticsItem
import com.sj33333.yimentong.data.mvp.RootPresenter
import com.sj33333.yimentong.hotchat_app.NetWork.SchedulerTransformer
import io.reactivex.rxkotlin.subscribeBy
import java.net.SocketTimeoutException
import javax.inject.Inject

class StatisticsPresenter @Inject
constructor( private var mView: StatisticsContract.View):
        RootPresenter(), StatisticsContract.Presenter {
    // Holds what the last subscribe call loaded; several emissions are appended in order, and this
    // same list object is passed to setItem each time.
    private var cacheList = ArrayList<StatisticsItem>()

    override fun subscribe(data: PostData) {
        // Emptied before the request, so returnData shows an empty list until results arrive, and
        // stays empty if the request fails.
        cacheList.clear()
        mView.showOrHideLoadingDialog(true)
        mCompositeDisposable.add(mView.getAPI().getStaisticsData(mView.getHeaderMap(),data.map)
                .compose(SchedulerTransformer())
                .subscribeBy(onNext = {
                    mView.showOrHideLoadingDialog(false)
                    cacheList.addAll(it)
                    mView.setItem(cacheList)
                },onError = {
                    when(it){
                        is SocketTimeoutException ->mView.showToast("访问超时,请检查网络")
                        is NoNetworkException ->mView.showToast("没有网络")
                        is LandingOverdueException ->{
                            mView.showToast("登陆过期")
                            // Only an expired login leads to jumpLogin; every other error just
                            // shows a toast.
                            mView.jumpLogin()
                        }
                        is NoDataException ->mView.showToast("暂无内容")
                        else ->{
                            // Any error not matched above shows the text held in Session.X_INFO.
                            mView.showToast(Session.X_INFO)
                        }
                    }
                    mView.showOrHideLoadingDialog(false)
                }))
    }

    // Sends the same request as subscribe with the given map, but passes results straight to the
    // view; cacheList keeps what subscribe loaded, so returnData can go back to it.
    override fun sortData(data: PostData) {
        mView.showOrHideLoadingDialog(true)
        mCompositeDisposable.add(mView.getAPI().getStaisticsData(mView.getHeaderMap(),data.map)
                .compose(SchedulerTransformer())
                .subscribeBy (onNext = {
                    mView.showOrHideLoadingDialog(false)
                    mView.setItem(it)

                },onError = {
                    Log.e("error",it.message)
                    when(it){
                        is SocketTimeoutException ->mView.showToast("访问超时,请检查网络")
                        is NoNetworkException ->mView.showToast("没有网络")
                        is NoDataException ->mView.showToast("暂无内容")
                        is LandingOverdueException ->{
                            mView.showToast("登陆过期")
                            mView.jumpLogin()
                        }
                        else ->{
                            mView.showToast(Session.X_INFO)
                        }
                    }
                    mView.showOrHideLoadingDialog(false)
                }))
    }

    // Redisplays the cached list without a network request.
    override fun returnData() {
        mView.setItem(cacheList)
    }

    override fun unsubscribe() {
        // Hidden here because requests disposed by clear() never reach their callbacks, which are
        // what normally hide the dialog.
        mView.showOrHideLoadingDialog(false)
        // clear() disposes pending requests but leaves the container usable, so subscribe or
        // sortData can be called again afterwards.
        mCompositeDisposable.clear()
    }
}
