/*
 * Shows a pull-to-refresh list of news items for the area given in the starting intent, and opens
 * a tapped item in a detail screen chosen by its type. Dagger, set up in setDagger, supplies the
 * API service and a presenter built around this activity as its view. Refresh and load-more
 * gestures pass fresh request data to the presenter's subscribe and loadMore. The presenter calls
 * back setData to fill or extend the list, setLoadFailedOrSuccess to close the refresh header or
 * footer, and jumpLogin on a login-expiry error.
 */
package com.sj33333.yimentong.data.mvp.newsList

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.widget.Toast
import com.sj33333.wgzs.safe.NetWork.APIModule
import com.sj33333.wgzs.safe.NetWork.APIService
import com.sj33333.yimentong.data.BaseActivity
import com.sj33333.yimentong.data.NetWork.Named
import com.sj33333.yimentong.data.NetWork.PostData
import com.sj33333.yimentong.data.R
import com.sj33333.yimentong.data.adapter.NewsListAdapter
import com.sj33333.yimentong.data.model.News
import com.sj33333.yimentong.data.mvp.login.LoginActivity
import com.sj33333.yimentong.data.mvp.web.PDFUtil
import com.sj33333.yimentong.data.mvp.web.PictureSets2Activity
import com.sj33333.yimentong.data.mvp.web.Web2Activity
import com.sj33333.yimentong.data.util.clearUserInfo
import com.sj33333.yimentong.data.util.getHeaderMapU
import kotlinx.android.synthetic.main.activity_newslist.*
import javax.inject.Inject

class NewsListActivity : BaseActivity(), NewsListContract.View {
    /**
     * Filled by inject in setDagger under the api_1 qualifier and returned by getAPI for the
     * presenter's requests; being lateinit, reading it before injection throws.
     */
    @Named("api_1") @Inject
    lateinit var mApiService: APIService

    @Inject
    lateinit var mPresenter: NewsListContract.Presenter

    override fun getAPI(): APIService {
        return mApiService
    }

    /**
     * Called by the presenter on LandingOverdueException: clears stored user info, opens
     * LoginActivity with the jump extra set to 1, and finishes this screen so it is not left on
     * the back stack.
     */
    override fun jumpLogin() {
        clearUserInfo()
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("jump","1")
        startActivity(intent)
        finish()
    }

    override fun getHeaderMap(): Map<String, String> {
        return getHeaderMapU()
    }

    override fun showToast(string: String) {
        Toast.makeText(this,string, Toast.LENGTH_SHORT).show()
    }

    /**
     * With isMore false a new adapter is built over data, so a refresh replaces whatever was
     * shown; with isMore true the rows are appended to the current adapter, which must already
     * exist from an earlier refresh or the cast below throws.
     */
    override fun setData(data: ArrayList<News>,isMore:Boolean) {
        if (!isMore){
            rv_newslist.adapter = NewsListAdapter(R.layout.activity_newslist_item, data) { _, item ->
                val type = item.type_id.toString()
                val title = item.title.toString()
                val newsId = item.id.toString()
                Log.e("type",type)
                Log.e("title",title)
                Log.e("type_id",newsId)
                // Type 2 opens the picture set, 4 goes to PDFUtil, and anything else opens Web2Activity.
                if(type == "2"){
                    val intent = Intent(this, PictureSets2Activity::class.java)
                    intent.putExtra("news_id",newsId)
                    intent.putExtra("title",title)
                    intent.putExtra("type",type)
                    startActivity(intent)
                } else if (type == "4") {
                    PDFUtil.handlePdfByX5(this@NewsListActivity,
                        newsId,
                        title)
                } else {
                    val intent = Intent(this, Web2Activity::class.java)
                    intent.putExtra("type",type)
                    intent.putExtra("title",title)
                    intent.putExtra("news_id",newsId)
                    startActivity(intent)
                }
            }
        }else{
            val adapter = rv_newslist.adapter as NewsListAdapter
            adapter.addData(data)
            rv_newslist.adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Only modes 1 to 4 do anything, since the when has no else branch; mode 3 also marks the
     * layout as having no more data, so load-more stops.
     */
    override fun setLoadFailedOrSuccess(mode: Int) {
        when(mode){
            //1为刷新结束
            1 -> srl_newslist.finishRefresh()
            //2为加载更多结束
            2 -> srl_newslist.finishLoadMore()
            //3为无更多内容
            3 -> {
                srl_newslist.finishLoadMore()
                srl_newslist.setNoMoreData(true)
            }
            //4加载失败,需要重试
            4 -> {
                srl_newslist.finishLoadMore()
                showToast("加载失败,请重试!")
            }
        }
    }

    override fun setLayoutID(): Int {
        return R.layout.activity_newslist
    }

    /**
     * Stays empty when the starting intent carries no area_id extra, and is sent with every list
     * request.
     */
    private var area_id = ""

    /**
     * Both listeners are registered before autoRefresh, so the first automatic refresh already
     * reaches the presenter's subscribe.
     */
    override fun setView() {
        if (intent.getStringExtra("area_id")!=null){
            area_id = intent.getStringExtra("area_id")
        }

        setHeaderLeft(true) {
            finish()
        }
        setHeaderTitle("资讯列表")

        // A RecyclerView lays out no rows without a layout manager, so it is set before any data
        // can arrive.
        rv_newslist.layoutManager = LinearLayoutManager(this)

        //刷新之后是从头请求数据,而非加载更多
        srl_newslist.setOnRefreshListener {
            mPresenter.subscribe(makeBasePostData())
        }

        //加载更多为在列表底部时上拉
        srl_newslist.setOnLoadMoreListener {
            mPresenter.loadMore(makeBasePostData())
        }

        //列表滚动到底部时自动加载更多
        srl_newslist.setEnableAutoLoadMore(true)

        //加载更多时内容跟随底部上移
        srl_newslist.setEnableFooterTranslationContent(true)

        //内容未充满全屏时不开启加载更多
        srl_newslist.setEnableLoadMoreWhenContentNotFull(false)

        srl_newslist.autoRefresh()
    }

    /**
     * A new PostData is built for each request because the presenter adds page and length to it; a
     * shared object would carry those keys into the next call.
     */
    private fun makeBasePostData() = PostData()
            .add("area_id",area_id)
            .add("model","news")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * NewsListModule(this) makes this activity the view that the presenter is built with, and
     * inject then fills both lateinit fields.
     */
    override fun setDagger() {
        super.setDagger()
        DaggerNewsListComponent.builder()
                .newsListModule(NewsListModule(this))
                .aPIModule(APIModule(this))
                .build()
                .inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes pending list requests so their callbacks do not reach a destroyed screen; a
        // screen that is only stopped finishes its refresh.
        mPresenter.unsubscribe()
    }
}
