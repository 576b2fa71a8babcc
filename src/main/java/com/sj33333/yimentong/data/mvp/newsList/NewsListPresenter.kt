/*
 * Loads news in pages of 14 for the view and keeps the number of the next page between calls.
 * subscribe starts again from page 1 and hands its result to setData as a replacement, while
 * loadMore asks for the current page and appends. Each request goes through the view's API service
 * and header map, runs through SchedulerTransformer, and is held in mCompositeDisposable until
 * completion or unsubscribe clears it. Errors are turned into a toast and a mode for
 * setLoadFailedOrSuccess according to their exception type.
 */
package com.sj33333.yimentong.data.mvp.newsList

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

class NewsListPresenter @Inject constructor(view:NewsListContract.View): RootPresenter(), NewsListContract.Presenter{
    private var mView: NewsListContract.View
    init {
        mView = view
    }

    //接口分页所需参数
    private var page = 1
    /**
     * page holds the next page to request. Example: a refresh asks for page 1 and moves page to 2,
     * then one successful loadMore asks for page 2 and moves it to 3.
     */
    private var length = 14

    override fun subscribe(data: PostData) {
        //由于该方法为刷新方法,所以每次加载必须重置page的变量
        page = 1

        data.add("page",page.toString())
        data.add("length",length.toString())

        // Every error branch falls through to mode 1, login expiry included, so the refresh header
        // is always closed. onNext advances page even when the returned list is empty.
        mCompositeDisposable.add(mView.getAPI().getNewsList(mView.getHeaderMap(),data.getMap())
                .compose(SchedulerTransformer())
                .subscribeBy(
                        onError = {
                            if (it is NoNetworkException){
                                mView.showToast("没有网络")
                            }else if (it is SocketTimeoutException){
                                mView.showToast("访问超时,请检查网络")
                            }else if (it is LandingOverdueException){
                                mView.showToast("登陆过期")
                                mView.jumpLogin()
                            }else if (it is NoDataException){
                                mView.showToast("没有资讯")
                            }else{
                                mView.showToast(Session.X_INFO)
                            }
                            mView.setLoadFailedOrSuccess(1)
                        },
                        onComplete = {
                            mCompositeDisposable.clear()
                        },
                        onNext = {
                            page++
                            mView.setLoadFailedOrSuccess(1)
                            mView.setData(it,false)
                        }
                )
        )

    }

    override fun loadMore(data:PostData) {
        // There is no reset here, so this relies on an earlier subscribe having set page to follow
        // the rows already shown.
        data.add("page",page.toString())
        data.add("length",length.toString())
        // A missing network, a timeout or NoDataException closes the footer with mode 2. Any other
        // error uses mode 4, which closes the footer and asks for a retry. Login expiry only shows
        // a toast and jumps to login.
        mCompositeDisposable.add(mView.getAPI().getNewsList(mView.getHeaderMap(),data.getMap())
                .compose(SchedulerTransformer())
                .subscribeBy(
                        onError = {
                            if (it is NoNetworkException){
                                mView.setLoadFailedOrSuccess(2)
                                mView.showToast("没有网络")
                            }else if (it is SocketTimeoutException){
                                mView.setLoadFailedOrSuccess(2)
                                mView.showToast("访问超时,请检查网络")
                            }else if (it is LandingOverdueException){
                                mView.showToast("登陆过期")
                                mView.jumpLogin()
                            }else if (it is NoDataException){
                                mView.showToast("没有更多内容")
                                mView.setLoadFailedOrSuccess(2)
                            }else{
                                mView.setLoadFailedOrSuccess(4)
                            }
                        },
                        onComplete = {
                            mCompositeDisposable.clear()
                        },
                        onNext = {
                            if (it.size == 0){
                                // An empty page leaves page as it is, so the next pull-up asks for
                                // the same page again; with page at 3, an empty reply keeps it at
                                // 3.
                                mView.showToast("没有更多内容")
                                mView.setLoadFailedOrSuccess(2)
                            }else{
                                page++
                                mView.setLoadFailedOrSuccess(2)
                                mView.setData(it,true)
                            }
                        }
                )
        )
    }


    override fun unsubscribe() {
        // clear disposes every request still held but leaves the composite usable, so a later
        // subscribe can add to it again, which dispose would not allow.
        mCompositeDisposable.clear()
    }
}
