/*
 * The contract between the main screen and its presenter. The presenter adds checkApp to the base
 * lifecycle, and the View exposes UI callbacks, request headers and the ExAPIService for the
 * presenter to call back into.
 */
package com.sj33333.yimentong.data.mvp.main

import com.sj33333.wgzs.safe.BasePresenter
import com.sj33333.wgzs.safe.BaseView
import com.sj33333.yimentong.data.NetWork.PostData
import com.sj33333.yimentong.data.model.MainItem
import com.sj33333.yimentong.hotchat_app.NetWork.ExAPIService

interface MainContract {
    interface Presenter : BasePresenter {
        fun checkApp(data: PostData)
    }

    interface View : BaseView {
        fun showToast(string: String)
        fun showOrHideLoadingDialog(show: Boolean)
        fun getHeaderMap(): Map<String, String>
        fun setFinish()
        fun setMainItem(data: ArrayList<MainItem>)
        fun getExApi(): ExAPIService
        /**
         * Receives the raw response string, which the view parses itself.
         */
        fun setCheckedApp(string: String)
    }
}
