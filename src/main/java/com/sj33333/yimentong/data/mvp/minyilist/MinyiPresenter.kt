/*
 * Pages through a list of MinyiItem records for one of two tabs, chosen by isReplied, with a
 * separate page counter for each tab. A refresh resets that tab's counter to 1, requests the first
 * page and replaces the view's data. A load-more requests the current counter and appends the
 * result. The counter advances only after a page arrives, so the next load-more asks for the page
 * after the last one shown. Each request is held in mCompositeDisposable so unsubscribe can drop
 * it, and results and errors go back through MinyiFragmentView, whose setLoadFailedOrSuccess codes
 * end the refresh or load-more.
 */
package com.sj33333.yimentong.data.mvp.minyilist

import com.sj33333.yimentong.data.NetWork.LandingOverdueException
import com.sj33333.yimentong.data.NetWork.NoDataException
import com.sj33333.yimentong.data.NetWork.NoNetworkException
import com.sj33333.yimentong.data.NetWork.PostData
import com.sj33333.yimentong.data.model.MinyiItem
import com.sj33333.yimentong.data.mvp.RootPresenter
import com.sj33333.yimentong.hotchat_app.NetWork.SchedulerTransformer
import io.reactivex.rxkotlin.subscribeBy
import java.net.SocketTimeoutException
import javax.inject.Inject

class MinyiPresenter @Inject constructor(view: MinyiFragmentView) : RootPresenter(), MinyiFragmentPresenter {

    private var mView: MinyiFragmentView = view

    /**
     * Next page to request for the replied tab; a refresh sets it to 1 and a successful response
     * raises it, so after one refresh it is 2.
     */
    private var pageForReplied = 1

    private var pageForUnReplied = 1

    /**
     * Page size sent as "length" with every request in both tabs.
     */
    private var length = 6

    /**
     * Does nothing; loading starts only through the two load methods below.
     */
    override fun subscribe(data: PostData) {

    }

    override fun unsubscribe() {
        // Clearing disposes every request still held, so no callback reaches the view after this.
        this.mCompositeDisposable.clear()
    }

    override fun loadRepliedOrUnReplied(data: PostData, isReplied: Boolean) {

        // Restarting at page 1 means a refresh always discards the pages loaded before it.
        if (isReplied) {
            pageForReplied = 1
            data.add("page", pageForReplied.toString())
                    .add("length", length.toString())
        } else {
            pageForUnReplied = 1
            data.add("page", pageForUnReplied.toString())
                    .add("length", length.toString())
        }

        mCompositeDisposable.add(
                mView.getAPI().getMinyi(
                        mView.getHeaderMap(),
                        data.getMap()
                )
                        .compose(SchedulerTransformer())
                        .subscribeBy(
                                onNext = {
                                    if (isReplied) {
                                        // Advancing only on a response means a failed refresh
                                        // leaves the counter at 1.
                                        pageForReplied++
                                    } else {
                                        pageForUnReplied++
                                    }

                                    mView.setLoadFailedOrSuccess(1)
                                    mView.setData(it.data as ArrayList<MinyiItem>, false)
                                    if (isReplied) {
                                        // Tab counts are updated only by replied-tab refreshes.
                                        mView.setTabNumber(it.is_reply_count, it.un_reply_count)
                                    }
                                },
                                onComplete = {
                                    this.mCompositeDisposable.clear()
                                },
                                onError = {
                                    if (it is NoNetworkException) {
                                        mView.showToast("没有网络")
                                    } else if (it is SocketTimeoutException) {
                                        mView.showToast("访问超时,请检查网络")
                                    } else if (it is NoDataException) {
                                        mView.showToast("没有资讯!")
                                        // Passing an empty list with false replaces the adapter,
                                        // so rows from the previous load disappear.
                                        mView.setData(ArrayList(), false)
                                    } else if (it is LandingOverdueException) {
                                        mView.showToast("登陆过期")
                                        // An expired login sends the user to the login screen.
                                        mView.jumpLogin()
                                    } else {
                                        mView.showToast("获取资讯失败，请检查网络环境！")
                                    }

                                    mView.setLoadFailedOrSuccess(1)
                                }
                        )
        )

    }

    /**
     * Unlike a refresh, this reuses the counter left by earlier loads; right after a refresh it is
     * 2, so page 2 with length 6 is requested.
     */
    override fun loadMoreRepliedOrUnReplied(data: PostData, isReplied: Boolean) {
        if (isReplied) {
            data.add("page", pageForReplied.toString())
                    .add("length", length.toString())
        } else {
            data.add("page", pageForUnReplied.toString())
                    .add("length", length.toString())
        }

        mCompositeDisposable.add(
                mView.getAPI().getMinyi(
                        mView.getHeaderMap(),
                        data.getMap()
                )
                        .compose(SchedulerTransformer())
                        .subscribeBy(
                                onNext = {
                                    if (it.data.size == 0) {
                                        // An empty page marks the end of the list: the counter is
                                        // not advanced and mode 3 tells the view there is no more
                                        // data.
                                        mView.showToast("没有更多内容了")
                                        mView.setLoadFailedOrSuccess(3)
                                    } else {
                                        if (isReplied) {
                                            pageForReplied++
                                        } else {
                                            pageForUnReplied++
                                        }
                                        // true makes the view append to the existing adapter
                                        // instead of replacing it.
                                        mView.setData(it.data as ArrayList<MinyiItem>, true)
                                        mView.setLoadFailedOrSuccess(2)
                                    }
                                },
                                onComplete = {
                                    this.mCompositeDisposable.clear()
                                },
                                onError = {
                                    if (it is NoNetworkException) {
                                        // Network failures end only the load-more with mode 2 and
                                        // leave the counter unchanged, so the same page is asked
                                        // for on the next try.
                                        mView.setLoadFailedOrSuccess(2)
                                        mView.showToast("没有网络")
                                    } else if (it is SocketTimeoutException) {
                                        mView.setLoadFailedOrSuccess(2)
                                        mView.showToast("访问超时,请检查网络")
                                    } else if (it is NoDataException) {
                                        // NoDataException is handled like an empty page and also
                                        // ends further loading.
                                        mView.showToast("没有更多内容！")
                                        mView.setLoadFailedOrSuccess(3)
                                    } else if (it is LandingOverdueException) {
                                        mView.showToast("登陆过期")
                                        mView.jumpLogin()
                                    } else {
                                        // Any other error uses mode 4, for which the view shows
                                        // its own failure message.
                                        mView.setLoadFailedOrSuccess(4)
                                    }
                                }
                        )
        )
    }
}
