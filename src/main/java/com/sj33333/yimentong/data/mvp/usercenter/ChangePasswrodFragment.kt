/*
 * Lets the user change a password. A click on the commit view runs checkPassword, which validates
 * the three text fields and asks for confirmation in a dialog; getData then posts the old and new
 * password through the injected presenter. Dagger injects the dependencies in onCreate, so
 * mApiService and mPresenter must not be used before that. The presenter is given this fragment as
 * its View, which supplies the API service, request headers, loading dialog, toasts and the jump
 * to login. onStop ends the subscription and closes the dialog.
 */
package com.sj33333.yimentong.data.mvp.usercenter

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.sj33333.wgzs.safe.NetWork.APIModule
import com.sj33333.wgzs.safe.NetWork.APIService
import com.sj33333.yimentong.data.BaseFragment
import com.sj33333.yimentong.data.NetWork.Named
import com.sj33333.yimentong.data.NetWork.PostData
import com.sj33333.yimentong.data.R
import com.sj33333.yimentong.data.mvp.login.LoginActivity
import com.sj33333.yimentong.data.util.NetWorkUtils
import com.sj33333.yimentong.data.util.clearUserInfo
import com.sj33333.yimentong.data.util.getHeaderMapU

import javax.inject.Inject

class ChangePasswrodFragment : BaseFragment(), ChangePasswordContract.View {

    /**
     * Qualified instance named api_1, returned to callers of getAPI.
     */
    @Inject @field:Named("api_1") lateinit var mApiService: APIService
    @Inject lateinit var mPresenter: ChangePasswordContract.Presenter

    override fun getAPI(): APIService {
        return mApiService
    }

    /**
     * Clears the stored user info and opens LoginActivity with the extra jump set to 1. It then
     * finishes the host activity, so pressing back does not return to this screen.
     */
    override fun jumpLogin() {
        context!!.clearUserInfo()
        val intent = Intent(activity, LoginActivity::class.java)
        intent.putExtra("jump","1")
        startActivity(intent)
        activity!!.finish()
    }

    override fun showOrHideLoadingDialog(isShow: Boolean) {
        if (isShow)
            mLoadingDialogS.show()
        else
            mLoadingDialogS.dismiss()
    }

    override fun getHeaderMap(): MutableMap<String, String> {
       return activity!!.getHeaderMapU()
    }

    override fun showToast(str: String) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show()
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_modifypassword
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Builds the component with this fragment as the view and the context for the API module;
        // context!! throws if the fragment is not attached yet.
        DaggerChangePasswordComponent.builder()
                .changePasswordModule(ChangePasswordModule(this, context!!))
                .aPIModule(APIModule(context!!))
                .build()
                .inject(this)
    }

    override fun setView() {
        setHeaderTitle("修改密码")

        setLeftTitle(true) {
            back()
        }

        view!!.findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            checkPassword()
        }
    }

    private fun checkPassword() {
        // Each empty field stops here with the same toast, checking the old password first and
        // then both new entries.
        if (view!!.findViewById<EditText>(R.id.et_oldpassword).text.toString().isNullOrEmpty()) {
            Toast.makeText(context, "请输入密码！", Toast.LENGTH_SHORT).show()
            return
        }
        if (view!!.findViewById<EditText>(R.id.et_newpassword_first).text.toString().isNullOrEmpty()) {
            Toast.makeText(context, "请输入密码！", Toast.LENGTH_SHORT).show()
            return
        }
        if (view!!.findViewById<EditText>(R.id.et_newpassword_second).text.toString().isNullOrEmpty()) {
            Toast.makeText(context, "请输入密码！", Toast.LENGTH_SHORT).show()
            return
        }

        // New entries that differ, for example abc and abd, stop here before any dialog is shown.
        if (view!!.findViewById<EditText>(R.id.et_newpassword_first).text.toString() != view!!.findViewById<EditText>(R.id.et_newpassword_second).text.toString()) {
            Toast.makeText(context, "请确认两次密码一样！", Toast.LENGTH_SHORT).show()
            return
        }

        // Reaching this point means all three fields are filled and the new entries match, so the
        // dialog is always prepared.
        if ((view!!.findViewById<EditText>(R.id.et_newpassword_first).text.toString()) ==
                (view!!.findViewById<EditText>(R.id.et_newpassword_second).text.toString()) &&
                !view!!.findViewById<EditText>(R.id.et_oldpassword).text.toString().isNullOrEmpty() &&
                !view!!.findViewById<EditText>(R.id.et_newpassword_first).text.toString().isNullOrEmpty() &&
                !view!!.findViewById<EditText>(R.id.et_newpassword_second).text.toString().isNullOrEmpty()) {
            // Only confirming in the dialog sends the request; cancelling just closes it.
            mJudeDialog.title = "注意"
            mJudeDialog.message = "是否修改密码"
            mJudeDialog.setOnCancel {
                mJudeDialog.dismiss()
            }
            mJudeDialog.setOnConfrim {
                mJudeDialog.dismiss()
                getData()
            }
            mJudeDialog.show()
        }

    }

    fun getData() {
        // With no connection nothing is sent and a toast is shown instead.
        if (NetWorkUtils.isNetworkConnected(context!!)) {
            val data = PostData()
            // Only the old password and the first new entry are posted, under the keys password
            // and new_password.
            data.add("password", view!!.findViewById<EditText>(R.id.et_oldpassword).text.toString())
            data.add("new_password", view!!.findViewById<EditText>(R.id.et_newpassword_first).text.toString())
            mPresenter.subscribe(data)
        } else {
            showToast("网络没有打开")
        }
    }

    override fun onStop() {
        super.onStop()
        // Ending the subscription here keeps a request from calling back into a fragment that is
        // no longer visible.
        mPresenter.unsubscribe()
        mJudeDialog.dismiss()
    }

    companion object {
        fun newStance(): ChangePasswrodFragment {
            return ChangePasswrodFragment()
        }
    }

}
