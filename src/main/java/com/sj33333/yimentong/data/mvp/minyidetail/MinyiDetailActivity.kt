/*
 * Shows the detail list for the id passed in the launching intent. setDagger builds a component
 * that fills the injected API service, presenter and loading dialog. setView then sets up the
 * toolbar and asks the presenter to load, so injection must come first or the lateinit presenter
 * throws. The presenter answers through the MinyiDetailView methods here: the dialog toggle,
 * setData, toasts and jumpLogin.
 */
package com.sj33333.yimentong.data.mvp.minyidetail

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.MenuItem
import android.widget.Toast

import com.sj33333.wgzs.safe.NetWork.APIModule
import com.sj33333.wgzs.safe.NetWork.APIService
import com.sj33333.wgzs.safe.View.DialogModule
import com.sj33333.yimentong.data.BaseActivity2
import com.sj33333.yimentong.data.NetWork.Named
import com.sj33333.yimentong.data.NetWork.PostData
import com.sj33333.yimentong.data.R
import com.sj33333.yimentong.data.adapter.MinyiDetailAdapter
import com.sj33333.yimentong.data.model.MinyiDetail
import com.sj33333.yimentong.data.mvp.login.LoginActivity
import com.sj33333.yimentong.data.util.clearUserInfo
import com.sj33333.yimentong.data.util.getHeaderMapU
import com.sj33333.yimentong.hotchat_app.View.LoadingDialogS

import kotlinx.android.synthetic.main.activity_minyidetail.*

import javax.inject.Inject

class MinyiDetailActivity : BaseActivity2(), MinyiDetailView{

    @Inject @field:Named("api_1")//<--这里的name必须要对应上M中的provide的name
    lateinit var mAPIService : APIService
    @Inject
    lateinit var mPresenter: MinyiDetailIPresenter
    @Inject
    lateinit var mLoadingDialogS: LoadingDialogS

    /**
     * The presenter sends this map as the headers of the detail request.
     */
    override fun getHeaderMap(): MutableMap<String, String> = getHeaderMapU()

    override fun showToast(string: String) = Toast.makeText(this,string,Toast.LENGTH_SHORT).show()

    /**
     * Turned on when a request starts, and off after an error, after completion or on unsubscribe.
     */
    override fun showOrHideLoadingDialog(show: Boolean) {
        if (show){
            mLoadingDialogS.show()
        }else{
            mLoadingDialogS.dismiss()
        }


    }

    /**
     * Clears the stored user info before opening login with "jump" set to "1", then finishes so
     * this screen leaves the back stack.
     */
    override fun jumpLogin() {
        clearUserInfo()
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("jump","1")
        startActivity(intent)
        finish()
    }


    override fun getAPI(): APIService= mAPIService

    /**
     * The layout manager is attached only once, but each call builds a fresh adapter, so the list
     * shows just the latest data passed in.
     */
    override fun setData(data: ArrayList<MinyiDetail>) {
        if (rv_detail.layoutManager == null){
            rv_detail.layoutManager = LinearLayoutManager(this)
        }
        rv_detail.adapter = MinyiDetailAdapter(R.layout.adapter_question_detail_item2,data)
    }

    override fun setLayoutID(): Int = R.layout.activity_minyidetail
    override fun setDagger() {
        DaggerMinyiDetailComponent.builder()
            .aPIModule(APIModule(this))
            .dialogModule(DialogModule(this))
            .minyiDetailModules(MinyiDetailModules(this))
            .build()
            .inject(this)
    }
    override fun setView() {

        toolbar_activity_question_detail2!!.title = "话题详情"
        setSupportActionBar(toolbar_activity_question_detail2)
        if (supportActionBar != null)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The id extra is the only request parameter; the presenter reads it back from the
        // PostData map.
        val data = PostData()
                .add("id",intent.getStringExtra("id"))
        mPresenter.subscribe(data)
    }

    /**
     * The toolbar's up arrow closes the screen, the same as back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home-> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Destroying disposes any request still in flight, so its result or error is never shown. A
     * screen that is only stopped keeps loading, since setView alone sends the request.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.unsubscribe()
    }
}
