/*
 * Pairs the news list screen with its presenter. The presenter asks for pages and reports back
 * through setData, where isMore false replaces the list and true appends, and through
 * setLoadFailedOrSuccess with a numeric mode that the view maps to header and footer states.
 */
package com.sj33333.yimentong.data.mvp.newsList

import com.sj33333.wgzs.safe.BasePresenter
import com.sj33333.wgzs.safe.BaseView
import com.sj33333.yimentong.data.NetWork.PostData
import com.sj33333.yimentong.data.model.News

interface NewsListContract{
    interface View : BaseView{
        fun setData(data: ArrayList<News>,isMore:Boolean)
        fun setLoadFailedOrSuccess(mode:Int)
        fun showToast(string: String)
        fun getHeaderMap(): Map<String, String>
    }

    interface Presenter : BasePresenter {
        fun loadMore(data: PostData)
    }
}
