/*
 * Groups a presenter type with the view calls the password presenter needs: headers, a loading
 * dialog toggle and toasts.
 */
package com.sj33333.yimentong.data.mvp.usercenter

import com.sj33333.wgzs.safe.BasePresenter
import com.sj33333.wgzs.safe.BaseView

interface ChangePasswordContract{
    interface Presenter: BasePresenter
    interface View: BaseView{
        fun getHeaderMap():MutableMap<String,String>
        fun showOrHideLoadingDialog(isShow: Boolean)
        fun showToast(str: String)
    }
}
