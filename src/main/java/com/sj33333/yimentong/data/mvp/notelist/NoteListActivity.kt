/*
 * Shows a paged list of notices that can be filtered by area, category and keyword. setView wires
 * the refresh layout so that pull-to-refresh calls mPresenter.subscribe and load-more calls
 * mPresenter.loadMore, each with request data built from the current filter fields. Changing the
 * category or keyword only updates a field and calls autoRefresh, so the refresh listener runs the
 * new query. The presenter answers through the View callbacks: setData fills or extends the list,
 * setLoadFailedOrSuccess stops the header or footer animation, and setCatData supplies the
 * categories for the choose dialog.
 */
package com.sj33333.yimentong.data.mvp.notelist

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.TextView
import android.widget.Toast

import com.sj33333.wgzs.safe.NetWork.APIModule
import com.sj33333.wgzs.safe.NetWork.APIService
import com.sj33333.wgzs.safe.View.DialogModule
import com.sj33333.yimentong.data.BaseActivity
import com.sj33333.yimentong.data.NetWork.Named
import com.sj33333.yimentong.data.NetWork.PostData
import com.sj33333.yimentong.data.R
import com.sj33333.yimentong.data.adapter.NoteListAdapter
import com.sj33333.yimentong.data.model.Note
import com.sj33333.yimentong.data.model.NoteCatType
import com.sj33333.yimentong.data.mvp.login.LoginActivity
import com.sj33333.yimentong.data.mvp.web.PDFUtil
import com.sj33333.yimentong.data.mvp.web.PictureSets2Activity
import com.sj33333.yimentong.data.mvp.web.Web2Activity
import com.sj33333.yimentong.data.util.clearUserInfo
import com.sj33333.yimentong.data.util.getHeaderMapU
import com.sj33333.yimentong.data.view.ChooseDialog
import com.sj33333.yimentong.data.view.EditDialog

import kotlinx.android.synthetic.main.activity_notelist.*

import javax.inject.Inject

class NoteListActivity : BaseActivity(), NoteListContract.View {
    /**
     * Filled from the "area_id" intent extra only when that extra is present; otherwise the empty
     * value is sent.
     */
    private var area_id = ""           //当前级次和地域ID
    private var lastCatPostison = 0      //上次选择的分类位置
    private var keyWord= ""              //关键词

    /**
     * Filled by setCatData and handed to the ChooseDialog only when that dialog is first created.
     */
    private val catList = ArrayList<NoteCatType>()
    /**
     * Empty until a category is picked in the dialog; sent as notice_cat_id.
     */
    private var catId= ""               //当前分类ID
    private var lastSortText = "全部"    //上次的分分类名称
    /**
     * Copied to the label only by setSuccess, so the label changes after a load succeeds, not when
     * the choice is made.
     */
    private var selectSortText = "全部"  //当前的分类名称

    /**
     * Created on the first tap of the sort row and reused after that.
     */
    private var mChooseDialog: ChooseDialog? = null

    @field:[Inject Named("api_1")]
    lateinit var mApiService: APIService

    @field:[Inject]
    lateinit var mPresenter: NoteListContract.Presenter

    @field:[Inject]
    lateinit var mEditDialog: EditDialog

    override fun setSuccess() {
        findViewById<TextView>(R.id.tv_sorttext).text = selectSortText  //更新当前选择分类
    }

    override fun setFailed() {
        showToast("暂无相关内容!")
    }
    

    override fun getAPI(): APIService {
        return mApiService
    }

    /**
     * Finishes this screen after starting login, so going back does not return to a list that
     * needs a session.
     */
    override fun jumpLogin() {
        clearUserInfo()         //清空用户信息
        Intent(this,LoginActivity::class.java).let {
            it.putExtra("jump","1")    //跳转到登陆页
            startActivity(it)
            finish()    //这里要退出activity
        }
    }

    /**
     * Refills the existing list instead of replacing it, so the object already given to the dialog
     * keeps the new items.
     */
    override fun setCatData(data: ArrayList<NoteCatType>) {
        catList.clear()
        catList.addAll(data)
    }

    override  fun getHeaderMap() =getHeaderMapU()


    override fun showToast(string: String) {
        Toast.makeText(this,string,Toast.LENGTH_SHORT).show()
    }

    /**
     * When isMore is false, a new adapter with its own click handler replaces the whole list. When
     * it is true, rows are appended to the current adapter, which is cast, so a first page must
     * already have been set.
     */
    override fun setData(data: ArrayList<Note>,isMore:Boolean) {
        if (!isMore) {
            rv_noteList.adapter = NoteListAdapter(R.layout.activity_notelist_item,data) { view, note ->
                val type = note.type_id.toString()
                val title = note.title.toString()
                val news_id = note.id.toString()
                // type_id "4" opens as PDF, "2" opens the picture set, and anything else opens
                // the web page. A null type_id becomes the text "null" and falls to the web page.
                when(type){
                    "4"->PDFUtil.handlePdfByX5(this@NoteListActivity,news_id,title)
                    "2"-> Intent(this@NoteListActivity,PictureSets2Activity::class.java).let {i->
                        i.putExtra("news_id",news_id)
                        i.putExtra("title",title)
                        i.putExtra("type",type)
                        startActivity(i)
                    }
                    else-> Intent(this@NoteListActivity,Web2Activity::class.java).let { i ->
                        i.putExtra("type",type)
                        i.putExtra("title",title)
                        i.putExtra("news_id",news_id)
                        startActivity(i)
                    }

                }


            }
        } else {
            with(rv_noteList.adapter as NoteListAdapter){
                addData(data)
            }
            rv_noteList.adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Codes: 1 ends the refresh, 2 ends the load-more, 3 also marks that no more data exists so
     * auto load-more stops, 4 ends with a failure toast, and 5 ends silently. Any other value does
     * nothing.
     */
    override fun setLoadFailedOrSuccess(mode: Int) {
        when (mode) {
            1 -> srl_notelist.finishRefresh()           //下拉结束
            2 -> srl_notelist.finishLoadMore()          //上拉加载结束
            3 -> {
                srl_notelist.finishLoadMore()           //加载更多成功,但没有更多内容
                srl_notelist.setNoMoreData(true)        //全部加载完毕
            }
            4->{
                srl_notelist.finishLoadMore()
                showToast("加载失败,请重试!")
            }
            5->{
                srl_notelist.finishLoadMore()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Builds the component with this activity as the View, filling mApiService (the "api_1"
     * service), mPresenter and mEditDialog.
     */
    override fun setDagger() {
        super.setDagger()
        DaggerNoteListCompenent.builder().noteListModule(NoteListModule(this)).dialogModule(DialogModule(this)).aPIModule(APIModule(this)).build().inject(this)
    }

    /**
     * Both dialogs are closed whenever the screen stops; requests are dropped when it is destroyed.
     */
    override fun onStop() {
        super.onStop()
        mEditDialog.dismiss()
        mChooseDialog?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.unsubscribe()
    }


    override fun setLayoutID(): Int {
        return  R.layout.activity_notelist
    }

    override fun setView() {
        if (intent.getStringExtra("area_id")!=null){
            area_id = intent.getStringExtra("area_id")
        }
        setHeaderTitle("通知公告列表")                           //设置标题
        setHeaderLeft(true){finish()}                               //设置向返回键
        // Both listeners build the request data when they fire, so they always send the filters
        // that are current at that moment.
        srl_notelist.setOnRefreshListener { mPresenter.subscribe(makeBasePostData()) }      //下拉刷新
        srl_notelist.setOnLoadMoreListener { mPresenter.loadMore(makeBasePostData()) }      //加载更多
        srl_notelist.setEnableAutoLoadMore(true)                    //到底时自动加载
        srl_notelist.setEnableFooterTranslationContent(true)
        srl_notelist.setEnableLoadMoreWhenContentNotFull(false)     //内容不满时不允许加载更多


        rl_notesort.setOnClickListener {
            showChooseDialog()
        }

        val etView = findViewById<TextView>(R.id.et_keyword)
        // Returning true consumes the touch. The confirm handler is set again each time, so it
        // always writes into the same etView.
        ll_notesearch.setOnTouchListener { _, _ ->
            mEditDialog.setOnConfirm {
                etView.text = it
                mEditDialog.dismiss()
                keyWord = it
                // Runs the refresh listener, which sends the new keyword through subscribe.
                srl_notelist.autoRefresh()
            }
            mEditDialog.setOnCancel { mEditDialog.dismiss() }
            mEditDialog.message = etView.text.toString()
            mEditDialog.show()
            mEditDialog.setMessage()
            true
        }



        rv_noteList.layoutManager = LinearLayoutManager(this)

        // Matches the default selectSortText, so the label and the state agree before any category
        // is chosen.
        tv_sorttext.text ="全部"    //设置当前分类名称是全部

        // Triggers the refresh listener, so the first page is also loaded through subscribe.
        srl_notelist.autoRefresh()//进入自动刷新
    }


    /**
     * Example: with area_id "12", catId "3" and keyWord "fire", it sends area_id=12, model=notice,
     * notice_cat_id=3, keywords=fire. Filters that are unset are still sent as empty values.
     */
    private fun makeBasePostData()=PostData().add("area_id",area_id).add("model","notice")
            .add("notice_cat_id",catId).add("keywords",keyWord)


    private fun showChooseDialog() {
        if (mChooseDialog==null){
            mChooseDialog = ChooseDialog()
            mChooseDialog!!.setTheData(catList)
            mChooseDialog!!.setOnClickUnit {
                selCatId,selCatText,lastCatId->            //3个参数:当前选择的id,当前选中的名字,上次点击的ID
                setData(selCatId,selCatText, lastCatId)
            }
            mChooseDialog!!.show(fragmentManager,"choose")
        }else{
            mChooseDialog!!.show(fragmentManager,"choose")
        }
    }

    /**
     * lastCatId is not used. Only the id and the name are stored, then the list is reloaded and
     * the dialog closed.
     */
    private fun setData(selectId: String, selectedText : String,lastCatId: Int) {
        catId = selectId
        selectSortText = selectedText

        srl_notelist.autoRefresh()          //由于不是下拉,所以手动调用
        mChooseDialog!!.dismiss()
    }
}
