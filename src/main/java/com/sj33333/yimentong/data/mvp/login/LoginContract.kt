/*
 * Login MVP contract: the presenter receives credentials through Login and reports back through
 * the View's loading, toast, header map and success callbacks, which LoginActivity implements.
 */
package com.sj33333.yimentong.data.mvp.login

import com.sj33333.wgzs.safe.BasePresenter
import com.sj33333.wgzs.safe.BaseView
import com.sj33333.yimentong.data.NetWork.PostData
import com.sj33333.yimentong.data.model.User

interface LoginContract {
    interface View : BaseView {
        fun loginSuccess(user: User)
        fun showToast(string: String)
        fun getHeaderMap(): Map<String, String>
        fun showLoadingDialog(show: Boolean)
    }

    interface Presenter : BasePresenter {
        fun Login(data: PostData)
    }
}
