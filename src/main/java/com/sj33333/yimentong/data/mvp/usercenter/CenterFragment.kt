/*
 * Shows the current user's nickname, account and level from Common.user, with actions to log out
 * or open the password change screen. setView fills these in and runs again each time the fragment
 * becomes visible, so changes to Common.user appear after switching back. Logout asks for
 * confirmation in mJudeDialog, clears stored user info and opens LoginActivity before finishing
 * the host activity. onStop dismisses the dialog.
 */
package com.sj33333.yimentong.data.mvp.usercenter

import android.content.Intent
import android.widget.RelativeLayout
import android.widget.TextView
import com.sj33333.yimentong.data.BaseActivity
import com.sj33333.yimentong.data.BaseFragment
import com.sj33333.yimentong.data.R
import com.sj33333.yimentong.data.mvp.login.LoginActivity
import com.sj33333.yimentong.data.util.Common
import com.sj33333.yimentong.data.util.clearUserInfo

class CenterFragment: BaseFragment() {
    override fun setLayoutId(): Int {
        return R.layout.fragment_usercenter
    }

    override fun setView() {
        setHeaderTitle("个人中心")
        setLeftTitle(true){
            back()
        }
        // Common.user must be set before this view is built, or reading it throws.
        view!!.findViewById<TextView>(R.id.tv_username).text =Common.user.nickname
        view!!.findViewById<TextView>(R.id.tv_account).text =Common.user.account
        view!!.findViewById<TextView>(R.id.tv_permission).text =Common.user.level_name
        // Listeners are set again each time setView runs; setOnClickListener replaces the earlier
        // one.
        view!!.findViewById<TextView>(R.id.tv_loginout).setOnClickListener {
            // Title, message and both handlers are set on every click, before show() below.
            with(mJudeDialog) {
                title = "注意"
                message = "是否退出登陆"
                setOnCancel {
                    dismiss()
                }
                setOnConfrim {
                    // User info is cleared before LoginActivity starts, and the host activity is
                    // then finished, so going back does not return to this screen.
                    context.clearUserInfo()
                    var intent = Intent(activity,LoginActivity::class.java)
                    intent.putExtra("jump","1")
                    startActivity(intent)
                    activity!!.finish()

                }
            }
            mJudeDialog.show()
        }
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        view!!.findViewById<RelativeLayout>(R.id.rl_changepassword).setOnClickListener {
            (activity as BaseActivity).changeFragment(ChangePasswrodFragment.newStance())
        }

    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Refreshes only when the fragment is shown, not when it is hidden.
        if (!hidden){
            setView()
            keyBoardCancel(context!!)
        }
    }
    override fun onStop() {
        super.onStop()
        mJudeDialog.dismiss()
    }
    companion object {
        fun  newStance():CenterFragment{
            return CenterFragment()
        }
    }
}
