/*
 * Callbacks the presenter uses to show the detail screen; getAPI and jumpLogin come from BaseView.
 */
package com.sj33333.yimentong.data.mvp.minyidetail

import com.sj33333.wgzs.safe.BaseView
import com.sj33333.yimentong.data.model.MinyiDetail

interface MinyiDetailView : BaseView {
    fun getHeaderMap() : MutableMap<String ,String>
    fun showToast(string:String)
    fun showOrHideLoadingDialog(show:Boolean)

    fun setData(data:ArrayList<MinyiDetail>)
}
