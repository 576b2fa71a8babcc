/*
 * Fetches data through the view's API objects and turns the results or failures into calls back on
 * the view. checkApp and subscribe each build a request, pass it through SchedulerTransformer, and
 * add the subscription to mCompositeDisposable, which unsubscribe clears. Both map known error
 * types to toasts the same way. subscribe's result goes through initData, which flattens the
 * response into four dashboard rows for setMainItem.
 */
package com.sj33333.yimentong.data.mvp.main

import android.util.Log
import com.sj33333.yimentong.data.NetWork.LandingOverdueException
import com.sj33333.yimentong.data.NetWork.NoDataException
import com.sj33333.yimentong.data.NetWork.NoNetworkException
import com.sj33333.yimentong.data.NetWork.PostData
import com.sj33333.yimentong.data.Session
import com.sj33333.yimentong.data.model.MainItem
import com.sj33333.yimentong.data.model.ReMainItem
import com.sj33333.yimentong.data.mvp.RootPresenter
import com.sj33333.yimentong.hotchat_app.NetWork.SchedulerTransformer
import io.reactivex.rxkotlin.subscribeBy
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException
import javax.inject.Inject

class MainPresenter @Inject constructor(view: MainContract.View) : RootPresenter(), MainContract.Presenter {
    /**
     * The injected view is the only route to the APIs, the header map and every UI callback.
     */
    private var mView: MainContract.View = view

    override fun checkApp(data: PostData) {
        // The PostData map is sent as the update-check request body.
        val observable = mView.getExApi().checkUpdate(data.map).compose(SchedulerTransformer())
        // With subscribeBy the lambdas run in the order error, completion, next, so the empty
        // middle lambda means completion does nothing.
        mCompositeDisposable.add(observable.subscribeBy({ error ->
            Log.e("error", error.toString())
            // TimeoutException and SocketTimeoutException are different types and get different
            // toasts. An expired login is the only case that also navigates away.
            when (error) {
                is TimeoutException -> {
                    mView.showToast("访问超时")
                }
                is NoNetworkException -> {
                    mView.showToast("没有网络")
                }
                is SocketTimeoutException -> {
                    mView.showToast("访问超时,请检查网络")
                }
                is LandingOverdueException -> {
                    mView.showToast("登陆过期!")
                    mView.jumpLogin()
                }
                is NoDataException -> {
                    mView.showToast("暂无内容")
                }
                else -> {
                    // Any unmatched error shows Session.X_INFO rather than the error text, which
                    // only goes to Log.
                    mView.showToast(Session.X_INFO)
                }
            }
        }, {

        }, { s ->
            mView.setCheckedApp(s)
        }))


    }

    /**
     * The data argument is not used. The request is built only from the view's header map.
     */
    override fun subscribe(data: PostData) {
        val observable = mView.getAPI().getMainData(mView.getHeaderMap()).compose(SchedulerTransformer())
        mCompositeDisposable.add(observable.subscribeBy({ error ->
            when (error) {
                is TimeoutException -> {
                    mView.showToast("访问超时")
                }
                is NoNetworkException -> {
                    mView.showToast("没有网络")
                }
                is SocketTimeoutException -> {
                    mView.showToast("访问超时,请检查网络")
                }
                is LandingOverdueException -> {
                    mView.showToast("登陆过期!")
                    mView.jumpLogin()
                }
                is NoDataException -> {
                    mView.showToast("暂无内容")
                }
                else -> {
                    mView.showToast(Session.X_INFO)
                }
            }
            // setFinish runs on both the error path and the success path, so the view's loading
            // state ends either way. It does not run on completion.
            mView.setFinish()
        }, {
        }, { item ->
            mView.setFinish()
            initData(item)

        }))
    }

    /**
     * Reads only the first element of each list in the response. An empty news, notice, hotchat or
     * member list makes get(0) throw.
     */
    private fun initData(reMainItem: ReMainItem) {
        val mainItems = ArrayList<MainItem>()
        var mainItem = MainItem()
        mainItem.title = "资讯"
        mainItem.todayPublishedNumber = reMainItem.news.get(0).today.toString()
        mainItem.yesterdaypublishedNumber = reMainItem.news.get(0).yesterday.toString()
        mainItem.totalNumber = reMainItem.news.get(0).count.toString()
        // sortNumber gives the four rows the fixed order 1 to 4.
        mainItem.sortNumber = 1
        mainItems.add(mainItem)
        mainItem = MainItem()
        mainItem.title = "通知公告"
        mainItem.todayPublishedNumber = reMainItem.notice.get(0).today.toString()
        mainItem.yesterdaypublishedNumber = reMainItem.notice.get(0).yesterday.toString()
        mainItem.totalNumber = reMainItem.notice.get(0).count.toString()
        mainItem.sortNumber = 2
        mainItems.add(mainItem)
        mainItem = MainItem()
        mainItem.title = "民意汇聚"
        mainItem.todayPublishedNumber = reMainItem.hotchat.get(0).today.toString()
        mainItem.yesterdaypublishedNumber = reMainItem.hotchat.get(0).yesterday.toString()
        mainItem.totalNumber = reMainItem.hotchat.get(0).count.toString()
        // Only the hotchat row fills un_reply.
        mainItem.un_reply = reMainItem.hotchat.get(0).un_reply.toString()
        mainItem.sortNumber = 3
        mainItems.add(mainItem)
        mainItem = MainItem()
        mainItem.title = "用户统计"
        mainItem.sortNumber = 4
        // The member row reuses the published-number fields: today holds count, yesterday holds
        // reg_count, and total holds auth_count.
        mainItem.todayPublishedNumber = reMainItem.member.get(0).count.toString()
        mainItem.yesterdaypublishedNumber = reMainItem.member.get(0).reg_count
        mainItem.totalNumber = reMainItem.member.get(0).auth_count.toString()
        mainItems.add(mainItem)
        mView.setMainItem(mainItems)
    }

    override fun unsubscribe() {
        mView.showOrHideLoadingDialog(false)
        // clear() disposes pending requests but keeps the composite usable, so later calls can
        // still add to it.
        mCompositeDisposable.clear()
    }

}
