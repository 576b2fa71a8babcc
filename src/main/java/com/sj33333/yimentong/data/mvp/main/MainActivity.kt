/*
 * Main screen that lists MainItem rows and checks for an app update. setDagger injects the
 * presenter, loading dialog and both API services, and setView then uses them, so setView must run
 * after setDagger or the lateinit fields throw. Pull-to-refresh calls mPresenter.subscribe, and
 * the presenter reports back through the View methods such as setMainItem, setFinish and
 * setCheckedApp. onDestroy unsubscribes the presenter.
 */
package com.sj33333.yimentong.data.mvp.main

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast

import com.sj33333.wgzs.safe.NetWork.APIModule
import com.sj33333.wgzs.safe.NetWork.APIService
import com.sj33333.wgzs.safe.View.DialogModule
import com.sj33333.yimentong.data.BaseActivity
import com.sj33333.yimentong.data.NetWork.Named
import com.sj33333.yimentong.data.NetWork.PostData
import com.sj33333.yimentong.data.R
import com.sj33333.yimentong.data.adapter.MainAdapter
import com.sj33333.yimentong.data.model.MainItem
import com.sj33333.yimentong.data.mvp.login.LoginActivity
import com.sj33333.yimentong.data.mvp.statistics.StatisticsActivity
import com.sj33333.yimentong.data.mvp.usercenter.UserCenterActivity
import com.sj33333.yimentong.data.mvp.web.DeviceUtils
import com.sj33333.yimentong.data.util.Common
import com.sj33333.yimentong.data.util.clearUserInfo
import com.sj33333.yimentong.data.util.getHeaderMapU
import com.sj33333.yimentong.hotchat_app.NetWork.ExAPIService
import com.sj33333.yimentong.hotchat_app.View.LoadingDialogS

import kotlinx.android.synthetic.main.activity_main.*

import org.json.JSONObject

import javax.inject.Inject

class MainActivity : BaseActivity(), MainContract.View {
    @Inject
    lateinit var mPresenter: MainContract.Presenter
    @Inject
    lateinit var mLoadingDialog: LoadingDialogS
    @Inject
    @Named("api_1")
    lateinit var mApiService: APIService
    @Inject
    @Named("api_2")
    lateinit var mExAPIService: ExAPIService

    /**
     * Expects JSON with string fields "status" and "info", and "downurls" when status is "1";
     * getString throws JSONException if a key it reads is missing. For example, status "1" shows
     * an upgrade dialog with info as its message, while any other status only shows info as a
     * toast.
     */
    override fun setCheckedApp(string: String) {
        val json = JSONObject(string)
        val status = json.getString("status")
        val info = json.getString("info")
        if (status == "1") {
            val url = json.getString("downurls")
            val dialog = AlertDialog.Builder(this)
            dialog.setTitle("更新提示")
            dialog.setMessage(info)
            // Opens downurls with ACTION_VIEW; if no app on the device can handle that URI,
            // startActivity throws ActivityNotFoundException.
            dialog.setPositiveButton("升级") { dialogInterface, i ->
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
            dialog.setNegativeButton("取消") { dialogInterface, i ->
                dialogInterface.dismiss()
            }
            dialog.show()
        } else {
            showToast(info)
        }
    }

    override fun getExApi(): ExAPIService {
        return mExAPIService
    }

    override fun getAPI(): APIService {
        return mApiService
    }

    /**
     * Stored user info is cleared before LoginActivity starts, and finish() removes this screen so
     * Back cannot return to it.
     */
    override fun jumpLogin() {
        clearUserInfo()
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("jump", "1")
        startActivity(intent)
        finish()
    }

    override fun showOrHideLoadingDialog(show: Boolean) {
        if (show) {
            mLoadingDialog.show()
        } else {
            mLoadingDialog.dismiss()
        }
    }


    override fun setFinish() {
        srl_main.finishRefresh()
    }

    override fun getHeaderMap(): Map<String, String> {
        return getHeaderMapU()
    }

    override fun showToast(string: String) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show()
    }


    /**
     * Only stops the refresh spinner when an adapter already exists, so the first call leaves the
     * spinner alone.
     */
    override fun setMainItem(data: ArrayList<MainItem>) {
        if (rv_main.adapter != null) {
            srl_main.finishRefresh()
        }
        // A new adapter replaces the old one on every call. The click value 1 to 4 is passed on as
        // the "type" extra, and any other value throws.
        rv_main.adapter = MainAdapter(R.layout.activity_main_item, data) {
            val intent = Intent(this, StatisticsActivity::class.java)
            when (it) {
                1 -> intent.putExtra("type", 1)
                2 -> intent.putExtra("type", 2)
                3 -> intent.putExtra("type", 3)
                4 -> intent.putExtra("type", 4)
                else -> throw Exception("unknown value")
            }
            startActivity(intent)
        }
        // The layout manager is also replaced on every call.
        rv_main.layoutManager = LinearLayoutManager(this)

    }

    override fun setLayoutID() = R.layout.activity_main

    /**
     * MainModule(this) makes this activity the View that the presenter is built with.
     */
    override fun setDagger() {
        super.setDagger()
        DaggerMainComponent.builder()
                .mainModule(MainModule(this))
                .dialogModule(DialogModule(this))
                .aPIModule(APIModule(this))
                .build()
                .inject(this)
    }

    override fun setView() {
        // The listener is registered before autoRefresh below, so the automatic refresh goes
        // through the same subscribe call as a manual pull.
        srl_main.setOnRefreshListener {
            mPresenter.subscribe(PostData())
        }
        setHeaderTitle("一门通数据中心")
        setHeaderRight(true, "个人中心") {
            val intent = Intent(this, UserCenterActivity::class.java)
            startActivity(intent)
        }
        // Reads Common.user, which must already hold a logged-in user when this screen opens.
        tv_location.text = Common.user.area_name
        srl_main.autoRefresh()
        mPresenter.checkApp(makeCheckAppData())
    }

    /**
     * Sends the app key from resources and the current version code as a string.
     */
    private fun makeCheckAppData() = PostData()
            .add("appkey", resources.getString(R.string.sj_key))
            .add("versionCode", DeviceUtils.getVersionCode(this).toString())

    /**
     * Pending requests are cancelled when the screen is destroyed; a stopped screen finishes them.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.unsubscribe()
    }
}
