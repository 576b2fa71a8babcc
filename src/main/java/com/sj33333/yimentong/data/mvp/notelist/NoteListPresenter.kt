/*
 * Loads a paged note list and its categories for a view, and reports results through the view's
 * toast, data and load-state calls. On its first call, subscribe requests page 1 and the category
 * list together; later calls fetch only the list. loadMore requests the page held in page and
 * advances it after each non-empty reply, so the two methods share page and the
 * CompositeDisposable from RootPresenter. Each error handler turns exception types into toasts, a
 * jump to login when the login has expired, and a numeric state passed to setLoadFailedOrSuccess.
 */
package com.sj33333.yimentong.data.mvp.notelist

import com.sj33333.yimentong.data.NetWork.LandingOverdueException
import com.sj33333.yimentong.data.NetWork.NoDataException
import com.sj33333.yimentong.data.NetWork.NoNetworkException
import com.sj33333.yimentong.data.NetWork.PostData
import com.sj33333.yimentong.data.Session
import com.sj33333.yimentong.data.model.NoteCatType
import com.sj33333.yimentong.data.mvp.RootPresenter
import com.sj33333.yimentong.hotchat_app.NetWork.SchedulerTransformer

import io.reactivex.rxkotlin.subscribeBy

import java.net.SocketTimeoutException

import javax.inject.Inject

class NoteListPresenter @Inject constructor(view: NoteListContract.View) : RootPresenter(), NoteListContract.Presenter {
    /**
     * The only link to the UI: it supplies the API client and request headers, and it receives
     * every result.
     */
    private var mView: NoteListContract.View = view
    /**
     * Next page to request. subscribe always asks for page 1 and sets this to 2 only once that
     * succeeds; loadMore advances it only after a request succeeds.
     */
    private var page = 1
    /**
     * Page size sent as "length" with every list request made by subscribe and loadMore.
     */
    private var length = 14
    /**
     * False until subscribe first runs. While it is false, subscribe also fetches the categories,
     * so they are requested at most once per presenter.
     */
    private var isFirst = false

    override fun subscribe(data: PostData) {

        // A refresh always asks for the first page; loadMore progress is dropped once it succeeds.
        data.add("page", "1")
        data.add("length", length.toString())
        if (!isFirst) {
            // On the first load the list and the categories are requested in parallel and tracked
            // in the same composite, so unsubscribe cancels either one. The list reply can carry
            // categories instead of notes, and the type of its first element decides which setter
            // receives it. An empty reply makes it[0] throw IndexOutOfBoundsException, which the
            // lambda subscriber routes to onError, where that case shows no toast. Every error
            // ends with setFailed and state 1. onComplete increments page, so after a first
            // refresh it goes from 1 to 2.
            mCompositeDisposable.add(mView.getAPI()
                    .getNoteList(mView.getHeaderMap(), data.map)
                    .compose(SchedulerTransformer())
                    .subscribeBy(
                            onError = {
                                when (it) {
                                    is NoNetworkException -> {
                                        mView.showToast("没有网络")
                                    }
                                    is IndexOutOfBoundsException -> {

                                    }
                                    is SocketTimeoutException -> mView.showToast("访问超时！")
                                    is LandingOverdueException -> {
                                        mView.showToast("登陆过期")
                                        mView.jumpLogin()
                                    }
                                    is NoDataException -> { }
                                    else -> mView.showToast(Session.X_INFO)
                                }
                                mView.setFailed()
                                mView.setLoadFailedOrSuccess(1)
                            },
                            onComplete = {
                                page++
                                mView.setSuccess()
                                mView.setLoadFailedOrSuccess(1)
                            },
                            onNext = {
                                if (it[0] is NoteCatType)
                                    mView.setCatData(it as ArrayList<NoteCatType>)
                                else
                                    mView.setData(it, false)
                            }
                    ))

            // A category failure shows the same mapped toast plus a fixed retry toast, but it
            // leaves the list's failed and load states untouched.
            mCompositeDisposable.add(mView.getAPI().
                    getNoteCat(mView.getHeaderMap())
                    .compose(SchedulerTransformer())
                    .subscribeBy(

                            onError = {
                                when (it) {
                                    is NoNetworkException -> {
                                        mView.showToast("没有网络")
                                    }
                                    is IndexOutOfBoundsException -> {

                                    }
                                    is SocketTimeoutException -> mView.showToast("访问超时！")
                                    is LandingOverdueException -> {
                                        mView.showToast("登陆过期")
                                        mView.jumpLogin()
                                    }
                                    is NoDataException -> { }
                                    else -> mView.showToast(Session.X_INFO)
                                } //分类错误不用刷新界面信息

                                mView.showToast("分类获取失败，请退出重试！")
                            },
                            onComplete = {

                            },
                            onNext = {
                                mView.setCatData(it)
                            }
                    )
            )
            // Set as soon as both requests are subscribed, not when they succeed. A failed first
            // load therefore still sends the next subscribe to the else branch, and the categories
            // are not requested again.
            isFirst = true

        } else {
            // Later refreshes fetch only the list. Unlike the first load, NoDataException here
            // shows a toast, and errors do not call setFailed. Both outcomes clear the whole
            // composite, which also disposes any loadMore still in flight. The composite stays
            // usable for later adds because clear, unlike dispose, does not terminate it.
            mCompositeDisposable.add(
                    mView.getAPI()
                            .getNoteList(mView.getHeaderMap(), data.map)
                            .compose(SchedulerTransformer())
                            .subscribeBy(
                                    onError = {
                                        when (it) {
                                            is NoNetworkException -> {
                                                mView.showToast("没有网络")
                                            }
                                            is IndexOutOfBoundsException -> {

                                            }
                                            is SocketTimeoutException -> mView.showToast("访问超时！")
                                            is LandingOverdueException -> {
                                                mView.showToast("登陆过期")
                                                mView.jumpLogin()
                                            }
                                            is NoDataException -> {
                                                mView.showToast("暂无内容")
                                            }
                                            else -> mView.showToast(Session.X_INFO)
                                        }

                                        mView.setLoadFailedOrSuccess(1)
                                        mCompositeDisposable.clear()
                                    },
                                    onComplete = {
                                        page = 2
                                        mCompositeDisposable.clear()
                                        mView.setSuccess()
                                        mView.setLoadFailedOrSuccess(1)
                                    },
                                    onNext = {

                                        mView.setData(it, false)

                                        if (it.size == 0) {
                                            // An empty page still reaches setData first, so the
                                            // view receives the empty list before it is marked
                                            // failed.
                                            mView.setFailed()
                                        }

                                    }
                            )
            )
        }

    }

    override fun unsubscribe() {
        // Disposes every pending list and category request. The composite can be reused, so
        // subscribe or loadMore may be called again afterwards.
        mCompositeDisposable.clear()
    }

    /**
     * Requests the page held in page. Only a non-empty reply advances it, so after an empty reply
     * or an error the next call asks for the same page again. Example: after a refresh, page is 2.
     * A reply of 14 notes is appended through setData(it, true) and page becomes 3, while an empty
     * reply leaves page at 2.
     */
    override fun loadMore(data: PostData) {
        data.add("page", page.toString())
        data.add("length", length.toString())

        mCompositeDisposable.add(
                mView.getAPI()
                        .getNoteList(mView.getHeaderMap(), data.map)
                        .compose(SchedulerTransformer())
                        .subscribeBy(
                                onError = {
                                    when (it) {
                                        is NoNetworkException -> {
                                            // No network reports state 5, and any unlisted error
                                            // reports state 4 without a toast.
                                            mView.setLoadFailedOrSuccess(5)
                                            mView.showToast("没有网络")
                                        }
                                        is NoDataException -> {
                                            mView.showToast("没有更多内容！")
                                            // Running out of pages reports state 2, whether it is
                                            // signalled by NoDataException or by an empty list. A
                                            // successful page reports the same state.
                                            mView.setLoadFailedOrSuccess(2)
                                        }
                                        is LandingOverdueException -> {
                                            // An expired login sends no load state, only the toast
                                            // and the jump to login.
                                            mView.showToast("登陆过期")
                                            mView.jumpLogin()
                                        }
                                        else -> {
                                            mView.setLoadFailedOrSuccess(4)
                                        }
                                    }
                                },
                                onComplete = {

                                },
                                onNext = {
                                    if (it.size == 0) {
                                        mView.showToast("没有更多内容！")
                                        mView.setLoadFailedOrSuccess(2)
                                    } else {
                                        // Advanced only here, after a non-empty reply, which keeps
                                        // page pointing at the next unread page.
                                        page++
                                        mView.setLoadFailedOrSuccess(2)
                                        mView.setData(it, true)
                                    }
                                }
                        )
        )
    }
}
