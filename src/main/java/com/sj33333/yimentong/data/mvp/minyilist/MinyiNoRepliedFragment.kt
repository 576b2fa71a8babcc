/*
 * Shows the unreplied opinion list using the same layout and view IDs as the replied list.
 * onCreate injects the presenter and API service through Dagger. setView then wires
 * pull-to-refresh and load-more to the presenter, with is_reply set to "0", and starts a refresh.
 * The presenter answers through the view methods: setData replaces or appends items,
 * setLoadFailedOrSuccess stops the matching spinner, and jumpLogin sends the user to log in.
 */
package com.sj33333.yimentong.data.mvp.minyilist

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Toast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sj33333.wgzs.safe.NetWork.APIModule
import com.sj33333.wgzs.safe.NetWork.APIService
import com.sj33333.yimentong.data.BaseFragment
import com.sj33333.yimentong.data.NetWork.Named
import com.sj33333.yimentong.data.NetWork.PostData
import com.sj33333.yimentong.data.R
import com.sj33333.yimentong.data.adapter.MinyiListAdapter
import com.sj33333.yimentong.data.model.MinyiItem
import com.sj33333.yimentong.data.mvp.login.LoginActivity
import com.sj33333.yimentong.data.mvp.minyidetail.QuestionDetail2Activity
import com.sj33333.yimentong.data.util.clearUserInfo
import com.sj33333.yimentong.data.util.getHeaderMapU
import javax.inject.Inject

class MinyiNoRepliedFragment : BaseFragment(), MinyiFragmentView {
    override fun getAPI(): APIService {
        return mApiService
    }

    override fun jumpLogin() {
        // Stored user info is cleared first, login opens with extra jump=1, and the host activity
        // is finished so the list is not returned to.
        context!!.clearUserInfo()
        startActivity(Intent(activity, LoginActivity::class.java).apply { putExtra("jump","1") })
        activity!!.finish()
    }

    /**
     * Left empty, so this fragment never updates the tab badges.
     */
    override fun setTabNumber(is_reply_count: Int, un_reply_count: Int) {
    }

    override fun getHeaderMap(): MutableMap<String, String> {
        return activity!!.getHeaderMapU()
    }

    override fun showToast(string: String) {
        Toast.makeText(context,string,Toast.LENGTH_SHORT).show()
    }

    override fun setData(data: ArrayList<MinyiItem>, isMore: Boolean) {
        // When isMore is false, a new adapter replaces the list, and tapping an item opens the
        // detail screen with the item id as hotchat_id, is_finish "0" and isMyQ false. When isMore
        // is true, the current adapter is cast to MinyiListAdapter and appended to, so a first
        // page must already have been set.
        if (!isMore) {
            requireView() .findViewById<RecyclerView>(R.id.rv_replied).adapter =
                MinyiListAdapter(R.layout.fragment_minyi_item, data,false){
                    startActivity(Intent(context,QuestionDetail2Activity::class.java).apply {
                        putExtra("hotchat_id",it)
                        putExtra("is_finish", "0")
                        putExtra("isMyQ",false)
                    })
                }
        } else {
            (requireView() .findViewById<RecyclerView>(R.id.rv_replied).adapter as MinyiListAdapter).addData(data)
            requireView() .findViewById<RecyclerView>(R.id.rv_replied).adapter!!.notifyDataSetChanged()
        }

    }

    override fun setLoadFailedOrSuccess(mode: Int) {
        // Mode 1 ends the refresh, modes 2 and 3 both end load-more, mode 4 ends load-more and
        // shows a retry toast, and any other value does nothing.
        when (mode) {
            1 -> {
                requireView() .findViewById<SmartRefreshLayout>(R.id.srl_replied).finishRefresh()

            }
            2 -> {
                requireView() .findViewById<SmartRefreshLayout>(R.id.srl_replied)
                    .finishLoadMore()
            }
            3 -> {
                requireView() .findViewById<SmartRefreshLayout>(R.id.srl_replied)
                    .finishLoadMore()
            }
            4 -> {
                requireView() .findViewById<SmartRefreshLayout>(R.id.srl_replied)
                    .finishLoadMore()
                showToast("加载失败,请重试!")
            }
        }
    }

    /**
     * Both fields are set by the inject call in onCreate and must not be read before it.
     */
    @Inject
    lateinit var mPresenter: MinyiFragmentPresenter
    /**
     * The field target places the qualifier on the backing field, so Dagger selects the "api_1"
     * binding.
     */
    @field:[Inject Named("api_1")]
    lateinit var mApiService: APIService

    override fun setLayoutId(): Int {
        return R.layout.fragment_minyilist_replied
    }

    override fun setView() {
        super.setView()
        requireView() .findViewById<RecyclerView>(R.id.rv_replied).layoutManager = LinearLayoutManager(context!!)
        // Refresh and load-more send the same request data, and the presenter tells them apart by
        // which method is called.
        requireView() .findViewById<SmartRefreshLayout>(R.id.srl_replied).setOnLoadMoreListener {  mPresenter.loadMoreRepliedOrUnReplied(makePostData(),false)}
        requireView() .findViewById<SmartRefreshLayout>(R.id.srl_replied).setOnRefreshListener {  mPresenter.loadRepliedOrUnReplied(makePostData(),false)}
        // Load-more stays disabled while the items do not fill the screen.
        requireView() .findViewById<SmartRefreshLayout>(R.id.srl_replied).setEnableLoadMoreWhenContentNotFull(false)
        // Starts the first load by firing the refresh listener set above.
        requireView() .findViewById<SmartRefreshLayout>(R.id.srl_replied).autoRefresh()

    }

    /**
     * areaId is read at every call, so a new value in the activity's companion takes effect on the
     * next request.
     */
    private fun makePostData() = PostData().add("is_reply","0").add("area_id", MinyiListActivity.areaId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new component is built for each fragment, and @Singleton holds only within it, so each
        // fragment gets its own presenter.
        DaggerMinyiComponent.builder()
            .minyiModule(MinyiModule(this, context!!))
            .aPIModule(APIModule(context!!))
            .build()
            .inject(this)
    }

    /**
     * Presenter work is released when the fragment's view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.unsubscribe()
    }


}
