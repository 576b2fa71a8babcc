/*
 * Shows the replied tab of the list. A pull-to-refresh layout calls MinyiFragmentPresenter with
 * is_reply set to 1. The presenter calls back into this fragment to fill the RecyclerView, finish
 * the refresh or load-more, and update the tab counts on the hosting MinyiListActivity. mPresenter
 * must be injected in onCreate before the listeners and autoRefresh set up in setView can use it.
 */
package com.sj33333.yimentong.data.mvp.minyilist

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast
import com.sj33333.wgzs.safe.NetWork.APIModule
import com.sj33333.wgzs.safe.NetWork.APIService
import com.sj33333.yimentong.data.BaseFragment
import com.sj33333.yimentong.data.NetWork.Named
import com.sj33333.yimentong.data.NetWork.PostData
import com.sj33333.yimentong.data.R
import com.sj33333.yimentong.data.adapter.MinyiListAdapter
import com.sj33333.yimentong.data.model.MinyiItem
import com.sj33333.yimentong.data.mvp.login.LoginActivity
import com.sj33333.yimentong.data.mvp.minyidetail.MinyiDetailActivity
import com.sj33333.yimentong.data.util.clearUserInfo
import com.sj33333.yimentong.data.util.getHeaderMapU
import kotlinx.android.synthetic.main.fragment_minyilist_replied.*
import javax.inject.Inject

class MinyiRepliedFragment : BaseFragment(), MinyiFragmentView {

    /**
     * The Named qualifier picks which APIService binding the component injects; the presenter
     * reaches it through getAPI.
     */
    @Named("api_1")
    @Inject
    lateinit var mApiService: APIService

    @Inject
    lateinit var mPresenter: MinyiFragmentPresenter

    override fun setLayoutId(): Int {
        return R.layout.fragment_minyilist_replied
    }

    override fun setView() {
        super.setView()
        rv_replied.layoutManager = LinearLayoutManager(context!!)

        srl_replied.setOnLoadMoreListener {
            mPresenter.loadMoreRepliedOrUnReplied(makePostData(), true)
        }

        srl_replied.setOnRefreshListener {
            mPresenter.loadRepliedOrUnReplied(makePostData(), true)
        }

        // Load-more stays off while the list does not fill the screen, so a short first page does
        // not set off another request.
        srl_replied.setEnableLoadMoreWhenContentNotFull(false)

        // Starts the first load through the refresh listener above.
        srl_replied.autoRefresh()
    }

    /**
     * A new PostData is built for each request, so page and length added by the presenter do not
     * carry over into the next one.
     */
    fun makePostData(): PostData {
        return PostData()
                .add("is_reply", "1")
                .add("area_id", MinyiListActivity.areaId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills mApiService and mPresenter; MinyiModule receives this fragment as the view the
        // presenter reports to.
        DaggerMinyiComponent
                .builder()
                .minyiModule(MinyiModule(this, context!!))
                .aPIModule(APIModule(context!!))
                .build()
                .inject(this)
    }

    override fun getAPI(): APIService {
        return mApiService
    }

    /**
     * Clears stored user info, opens LoginActivity with "jump" set to "1", and finishes the host
     * activity so going back does not return to the list.
     */
    override fun jumpLogin() {
        context!!.clearUserInfo()
        val intent = Intent(activity, LoginActivity::class.java)
        intent.putExtra("jump", "1")
        startActivity(intent)
        activity!!.finish()
    }

    override fun getHeaderMap(): MutableMap<String, String> {
        return activity!!.getHeaderMapU()
    }

    override fun showToast(string: String) {
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show()
    }

    override fun setData(data: ArrayList<MinyiItem>, isMore: Boolean) {
        // A refresh builds a fresh adapter and drops earlier pages; a load-more appends to the
        // existing adapter, so a refresh must have set one first.
        if (!isMore) {
            rv_replied.adapter = MinyiListAdapter(
                    R.layout.fragment_minyi_item,
                    data,
                    true
            ) {
                val intentDetail = Intent(context, MinyiDetailActivity::class.java)
                intentDetail.putExtra("id", it)
                startActivity(intentDetail)
            }
        } else {
            (rv_replied.adapter as MinyiListAdapter).addData(data)
            rv_replied.adapter!!.notifyDataSetChanged()
        }
    }

    override fun setLoadFailedOrSuccess(mode: Int) {
        // Codes come from the presenter: 1 ends a refresh, 2 ends a load-more, 3 also turns off
        // further load-more, 4 ends a load-more with a retry message; other values do nothing.
        when (mode) {
            1 -> srl_replied.finishRefresh()
            2 -> srl_replied.finishLoadMore()
            3 -> {
                srl_replied.finishLoadMore()
                srl_replied.setNoMoreData(true)
            }
            4 -> {
                srl_replied.finishLoadMore()
                showToast("加载失败,请重试!")
            }
        }
    }

    /**
     * The host must be a MinyiListActivity, or these casts throw.
     */
    override fun setTabNumber(is_reply_count: Int, un_reply_count: Int) {
        (activity!! as MinyiListActivity).setRepliedNumber(is_reply_count)
        (activity!! as MinyiListActivity).setUnRepliedNumber(un_reply_count)
    }

    /**
     * Disposing pending requests with the view keeps late results from touching views that are
     * gone; a fragment that is only stopped finishes its refresh.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.unsubscribe()
    }
}
