/*
 * Login screen. onCreate wires the scroll listener and initView, which binds the clear buttons and
 * the login button and prefills the saved account and password. Tapping login runs checkEdit,
 * which validates the fields, saves or clears the remembered credentials, asks for permissions and
 * then calls the presenter's Login. The presenter reports back through the View methods here:
 * loading dialog, toasts, header map and loginSuccess. setDagger fills the presenter, the "api_1"
 * service and the dialog; moveTheView animates the layout for a keyboard that is shown or hidden.
 */
package com.sj33333.yimentong.data.mvp.login

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.sj33333.wgzs.safe.NetWork.APIModule
import com.sj33333.wgzs.safe.NetWork.APIService
import com.sj33333.wgzs.safe.View.DialogModule
import com.sj33333.yimentong.data.BaseActivity
import com.sj33333.yimentong.data.NetWork.Named
import com.sj33333.yimentong.data.NetWork.PostData
import com.sj33333.yimentong.data.R
import com.sj33333.yimentong.data.model.User
import com.sj33333.yimentong.data.mvp.main.MainActivity
import com.sj33333.yimentong.data.util.getHeaderMapLoginU
import com.sj33333.yimentong.data.util.getProfile
import com.sj33333.yimentong.data.util.getUser
import com.sj33333.yimentong.data.util.setRemAccAndPwd
import com.sj33333.yimentong.data.util.setUserInfo
import com.sj33333.yimentong.hotchat_app.View.LoadingDialogS
import kotlinx.android.synthetic.main.activity_login_ex.*
import javax.inject.Inject

class LoginActivity : BaseActivity(), LoginContract.View {
    /**
     * These lateinit fields are filled by the inject call in setDagger and throw if read before it
     * runs.
     */
    @Inject
    lateinit var mPresenter: LoginContract.Presenter
    @Inject
    @Named("api_1")
    lateinit var mApiService: APIService
    @Inject
    lateinit var mLoadingDialog: LoadingDialogS

    /**
     * Exposes the service injected under the "api_1" qualifier.
     */
    override fun getAPI(): APIService {
        return mApiService
    }

    override fun showLoadingDialog(show: Boolean) {
        if (show) {
            mLoadingDialog.show()
        } else {
            mLoadingDialog.dismiss()
        }
    }

    /**
     * Stores the user before calling getUser and opening MainActivity; finish removes the login
     * screen from the back stack.
     */
    override fun loginSuccess(user: User) {
        setUserInfo(user)
        getUser(this)
        val i = Intent(this, MainActivity::class.java)
        startActivity(i)
        finish()
    }

    override fun getHeaderMap(): Map<String, String> {
        return getHeaderMapLoginU()
    }

    override fun showToast(string: String) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show()
    }

    /**
     * Empty here, so the call has no effect on this screen.
     */
    override fun jumpLogin() {
    }

    override fun setLayoutID(): Int {
        return R.layout.activity_login_ex
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fires when the scroll view's bottom moves up, for example from 1800 to 1000 when the
        // window resizes for a keyboard, and scrolls to the end so the lower fields and the button
        // stay reachable.
        sv_login.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (oldBottom > bottom) {
                sv_login.fullScroll(View.FOCUS_DOWN)
            }
        }
        initView()
    }

    override fun onStop() {
        super.onStop()
        // Dismisses the loading dialog so it does not stay up after the activity is no longer
        // visible.
        mLoadingDialog.dismiss()
    }

    override fun setDagger() {
        super.setDagger()
        // Builds a new component with this activity as the login view, then injects the fields
        // marked @Inject.
        DaggerLoginComponent.builder().loginModule(LoginModule(this)).dialogModule(DialogModule(this)).aPIModule(APIModule(this)).build().inject(this)
    }

    private var hasFouEdit = 1
    private var differentHeight: Int = 0
    private var isShowKeyBoarding = false // 默认隐藏
    private var keyBoardHeight = 0


    /**
     * num is the distance rl_login rises; when isNavigationBarShow is false, the getDaoHangHeight
     * value is added to the keyboard height.
     */
    private fun moveTheView(keyboardShown: Boolean) {
        var num = keyBoardHeight
        if (keyboardShown) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
        if (!isNavigationBarShow()) {
            num = keyBoardHeight + getDaoHangHeight(this)
        }
        //获取登录按钮高度
        val loginHeight = tv_login.height
        //获取布局高度
        val rLheight = rl_login.height
        // Shift for the edit block and the icon, e.g. keyboard 600 + button 120 − layout 400 = 320
        // px up, while rl_login rises the full 600 (or more).
        var h = keyBoardHeight + loginHeight - rLheight

        var loginUp = ObjectAnimator.ofFloat(rl_login, "translationY", 0f, -num.toFloat())
        var loginDown = ObjectAnimator.ofFloat(rl_login, "translationY", tv_login.translationY, 0f)
        var editUp = ObjectAnimator.ofFloat(ll_edit, "translationY", 0f, -h.toFloat())
        var editDown = ObjectAnimator.ofFloat(ll_edit, "translationY", tv_login.translationY, 0f)
        var imgUp = ObjectAnimator.ofFloat(iv_centericon, "translationY", 0f, -h.toFloat())
        var imgDown = ObjectAnimator.ofFloat(iv_centericon, "translationY", tv_login.translationY, 0f)
        val set_up = AnimatorSet()
        set_up.duration = 200
        set_up.playTogether(loginUp, editUp, imgUp)
        val set_down = AnimatorSet()
        set_down.duration = 200
        set_down.playTogether(loginDown, editDown, imgDown)
        // Both 200 ms sets are built on every call, but only one starts: the up set when the
        // keyboard shows, the down set back to 0 otherwise.
        if (keyboardShown)
            set_up.start()
        else
            set_down.start()
    }

    private fun initView() {
        setHeaderTitle("登录")
        tv_login.setOnClickListener { checkEdit() }
        iv_delaccount.setOnClickListener { et_account.setText("") }
        iv_delpassword.setOnClickListener { et_passwrod.setText("") }
        setAccAndPwd()
    }

    /**
     * With a "jump" extra, the remember box is checked only if an account is saved; otherwise it
     * defaults to checked. The fields are always filled from the profile, which may be empty.
     */
    private fun setAccAndPwd() {
        if (intent.getStringExtra("jump") != null) {
            cb_remember.isChecked = getProfile("user_account").length != 0
        } else {
            cb_remember.isChecked = true
        }
        et_account.setText(getProfile("user_account"))
        et_passwrod.setText(getProfile("user_password"))
    }

    /**
     * An empty account or password stops with a toast before anything is saved or sent.
     */
    private fun checkEdit() {
        if (et_account.text.toString().length == 0) {
            showToast("请输入你的账号!")
            return
        }
        if (et_passwrod.text.toString().length == 0) {
            showToast("请输入你的密码！")
            return
        }
        // Runs before the permission request, so the remember choice is saved even if permission
        // is refused or the login fails.
        keepOrCleanUserAccAndPwd()
        var postData = PostData()
        postData.add("account", et_account.text.toString())
        postData.add("password", et_passwrod.text.toString())
        // The subscriber gets one boolean for both permissions; only true sends the login, and
        // false shows a toast and sends nothing.
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe {
                    if (it) {
                        mPresenter.Login(postData)
                    } else {
                        showToast("需要读取手机信息权限，请打开,否则无法登陆")
                    }
                }
    }

    /**
     * An unchecked box stores empty strings, so setAccAndPwd later prefills both fields as empty.
     */
    private fun keepOrCleanUserAccAndPwd() {
        if (cb_remember.isChecked) {
            setRemAccAndPwd(et_account.text.toString(), et_passwrod.text.toString())
        } else {
            setRemAccAndPwd("", "")
        }
    }

}
