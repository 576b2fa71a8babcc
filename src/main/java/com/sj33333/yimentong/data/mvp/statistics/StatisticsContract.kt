/*
 * Defines both sides of the statistics screen: the View the activity implements for loading state,
 * toasts, request headers and list rows, and the Presenter that it drives.
 */
package com.sj33333.yimentong.data.mvp.statistics

import com.sj33333.wgzs.safe.BasePresenter
import com.sj33333.wgzs.safe.BaseView
import com.sj33333.yimentong.data.NetWork.PostData
import com.sj33333.yimentong.data.model.StatisticsItem

interface StatisticsContract{

    interface View : BaseView {

        fun showOrHideLoadingDialog(show: Boolean)

        fun showToast(string: String)

        fun getHeaderMap(): MutableMap<String, String>

        fun setItem(data: ArrayList<StatisticsItem>)

    }

    interface Presenter : BasePresenter{

        /**
         * Takes a PostData already built by the activity's makePostData.
         */
        fun sortData(data: PostData)

        fun returnData()

    }

}
