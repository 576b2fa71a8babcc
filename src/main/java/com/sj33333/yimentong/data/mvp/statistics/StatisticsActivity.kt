/*
 * Shows per-area publication or user statistics for one of four categories chosen by the "type"
 * intent extra, and lets the user re-sort them with a radio group. Each radio choice or header
 * refresh turns the current sortType and type into a PostData (a model name plus an optional order
 * clause) through makePostData and hands it to the injected presenter. The presenter answers
 * through the View callbacks, and setItem rebuilds the list. Dagger fills the presenter, loading
 * dialog and "api_1" service in setDagger, and the presenter is unsubscribed in onDestroy.
 */
package com.sj33333.yimentong.data.mvp.statistics

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast
import com.sj33333.wgzs.safe.NetWork.APIModule
import com.sj33333.wgzs.safe.NetWork.APIService
import com.sj33333.wgzs.safe.View.DialogModule
import com.sj33333.yimentong.data.BaseActivity
import com.sj33333.yimentong.data.NetWork.Named
import com.sj33333.yimentong.data.NetWork.PostData
import com.sj33333.yimentong.data.R
import com.sj33333.yimentong.data.adapter.StatisticsItemAdapter
import com.sj33333.yimentong.data.model.StatisticsItem
import com.sj33333.yimentong.data.mvp.login.LoginActivity
import com.sj33333.yimentong.data.mvp.minyilist.MinyiListActivity
import com.sj33333.yimentong.data.mvp.newsList.NewsListActivity
import com.sj33333.yimentong.data.mvp.notelist.NoteListActivity
import com.sj33333.yimentong.data.util.clearUserInfo
import com.sj33333.yimentong.data.util.dip2px
import com.sj33333.yimentong.data.util.getHeaderMapU
import com.sj33333.yimentong.hotchat_app.View.LoadingDialogS
import kotlinx.android.synthetic.main.activity_newsstatistics.*
import javax.inject.Inject

/**
 * Besides the injected fields, type and sortType are the state shared by the click handlers, the
 * refresh button and makePostData.
 */
class StatisticsActivity : BaseActivity() ,StatisticsContract.View{

    @Inject
    lateinit var mLoadingDialog: LoadingDialogS

    @Inject
    lateinit var mPresenter: StatisticsContract.Presenter

    @Inject
    @Named("api_1")
    lateinit var mApiService: APIService

    override fun setLayoutID(): Int = R.layout.activity_newsstatistics

    private  var type = 0   //1 新闻统计，2公告统计，3民意汇聚统计，4用户统计

    /**
     * Kept between clicks so the header refresh repeats the last chosen order; it stays -1 until a
     * radio button is chosen.
     */
    private var sortType =-1    //-1:默认排序，0:地区升序，1:今日发布，2:昨日发布，3:发布总量，4:最近发布，5:未回复，6:注册总量，7:认证总量，8:下载总量

    override fun setView() {
        // A missing extra gives 0, which falls to the else branch and throws, so callers must pass
        // 1 to 4.
        type = intent.getIntExtra("type", 0)
        when (type) {
            1-> setHeaderTitle("资讯发布情况统计")
            2 -> setHeaderTitle("公告发布情况统计")
            3 -> setHeaderTitle("民意汇聚情况统计")
            4 -> setHeaderTitle("用户情况统计")
            else->throw Exception("unknown value")
        }
        setHeaderLeft(true) { finish() }
        // Clears the list with an empty adapter, then requests again with the last sortType
        // through subscribe rather than sortData; before any button is chosen that is -1, which
        // sends only the model.
        setHeaderRight(true, "刷新"){
            setItem(arrayListOf())
            mPresenter.subscribe(makePostData(sortType, type))
        }
        setRadioGroup()
        // The listener is already attached, so checking this button goes through it, setting
        // sortType to 0 and asking the presenter for data sorted by area.
        rb_locationname.isChecked = true
    }

    private fun setRadioGroup() {
        //定位名称
        val locationname = resources.getDrawable(R.mipmap.location_name)
        // Each icon is bounded to a 36dp square first, because setCompoundDrawables draws a
        // drawable only with the bounds already set on it.
        locationname.setBounds(0, 0, dip2px(36), dip2px(36))
        rb_locationname.setCompoundDrawables(null, locationname, null, null)

        //今日发布
        val todnumber = resources.getDrawable(R.mipmap.tod_number)
        todnumber.setBounds(0, 0, dip2px(36), dip2px(36))
        rb_todnumber.setCompoundDrawables(null, todnumber, null, null)

        //昨日发布
        val yesnumber = if(type == 3) resources.getDrawable(R.mipmap.total_number)  else resources.getDrawable(R.mipmap.yes_number)
        yesnumber.setBounds(0, 0, dip2px(36), dip2px(36))
        rb_yesnumber.setCompoundDrawables(null, yesnumber, null, null)
        rb_yesnumber.text = if (type==3 ) "发布总量" else  "昨日发布"
        //总量未回复
        val totalnumber = if(type == 3 ) resources.getDrawable(R.mipmap.notreplied_number) else resources.getDrawable(R.mipmap.total_number)
        totalnumber.setBounds(0, 0, dip2px(36), dip2px(36))
        rb_totalnumber.setCompoundDrawables(null, totalnumber, null, null)
        rb_totalnumber.text = if (type == 3) "未回复" else "发布总量"
        //最近发布
        val recentnumber = resources.getDrawable(R.mipmap.recent_number)
        recentnumber.setBounds(0, 0, dip2px(36), dip2px(36))
        rb_recentnumber.setCompoundDrawables(null, recentnumber, null, null)

        // Type 4 has no recent-publish sort, so that button is hidden and the other three are
        // relabelled to the registration, certification and download totals.
        if (type == 4){
            rb_recentnumber.visibility = View.GONE
            rb_yesnumber.text = "认证总量"
            rb_todnumber.text = "注册总量"
            rb_totalnumber.text = "下载总量"
        }else {
            rb_recentnumber.visibility = View.VISIBLE
        }

        // Each button maps to a sortType code; for type 4 the buttons send 6, 7 and 8 instead of
        // 1, 2 and 3, so the third button sends 8, which makePostData turns into order "count
        // asc".
        rg_statistics.setOnCheckedChangeListener { _, checkedId ->
            when(checkedId){
                R.id.rb_locationname->{
                    sortType = 0
                    mPresenter.sortData(makePostData(sortType, type))
                }
                R.id.rb_todnumber->{
                    sortType = if (type == 4) 6 else 1
                    mPresenter.sortData(makePostData(sortType, type))
                }
                R.id.rb_totalnumber->{
                    sortType = if (type == 4) 8 else 3
                    mPresenter.sortData(makePostData(sortType, type))
                }
                R.id.rb_yesnumber->{
                    sortType = if (type == 4) 7 else 2
                    mPresenter.sortData(makePostData(sortType, type))
                }
                R.id.rb_recentnumber->{
                    sortType = 4
                    mPresenter.sortData(makePostData(sortType, type))
                }
            }
        }
    }

    /**
     * `sortType` is a code from -1 to 8, used as an index into `order`. `type` must be 1..4.
     */
    private fun makePostData(sortType: Int, type: Int): PostData {
        // Indexed directly by sortType except for type 3 codes 2 and 3; index 8 reuses the count
        // column in ascending order.
        val order = arrayListOf(
                "area_id asc",
                "today desc",
                "yesterday desc",
                "count desc",
                "create_time desc",
                "un_reply desc",
                "reg_count asc",
                "auth_count asc",
                "count asc")
        // Indexed by type - 1, so type 2 gives "notice" and type 4 gives "member".
        val modle = arrayListOf(
                "news" ,
                "notice",
                "hotchat",
                "member")
        val data = PostData().apply {
            // Every branch adds "model"; "order" is added only when sortType is not -1. Example:
            // type 3 with sortType 3 gives model "hotchat" and order "un_reply desc".
            when(type){
            //民意是未回复排序，不是发布总量
                3->{
                    when(sortType){
                    //初始排序
                        -1->add("model", modle[type-1])
                    //发布总量排序
                        2->{
                            add("model", modle[type-1])
                            add("order", order[3])
                        }
                    //未回复排序
                        3->{
                            add("model", modle[type-1])
                            add("order", order[5])
                        }
                        else -> {
                            add("model", modle[type-1])
                            // For type 3 this covers codes 0, 1 and 4, the area, today and recent
                            // orders.
                            add("order", order[sortType])
                        }
                    }
                }
                else ->{
                    // Other types use sortType directly as the order index, e.g. type 1 with
                    // sortType 1 sends "today desc".
                    if (sortType == -1) add("model", modle[type-1])
                    else{
                        add("model", modle[type-1])
                        add("order", order[sortType])
                    }
                }
            }
        }
        return data
    }

    override fun setItem(data: ArrayList<StatisticsItem>) {
        // A new adapter is built on every call with the current type; its click callback opens the
        // list screen for that category, filtered by the tapped row's area_id.
        rv_newsstatistics.adapter = StatisticsItemAdapter(R.layout.activity_statistics_item, data, type){view, area_id ->
            when(type){
                1->{
                    val intent = Intent(this, NewsListActivity::class.java)
                    intent.putExtra("area_id", area_id)
                    startActivity(intent)
                }
                2->{
                    val intent = Intent(this, NoteListActivity::class.java)
                    intent.putExtra("area_id", area_id)
                    startActivity(intent)
                }
                3->{
                    val intent = Intent(this, MinyiListActivity::class.java)
                    intent.putExtra("area_id", area_id)
                    startActivity(intent)
                }
                // User statistics rows open nothing when tapped.
                4 ->{

                }
                else ->throw Exception("unknown value")
            }

        }
        // The layout manager is also replaced on every call.
        rv_newsstatistics.layoutManager = LinearLayoutManager(this)
    }

    override fun showToast(string: String) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show()
    }

    override fun jumpLogin() {
        // Stored user data is cleared before login opens with jump = "1", and this screen finishes
        // so Back does not return to it.
        clearUserInfo()
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("jump", "1")
        startActivity(intent)
        finish()
    }

    override fun getHeaderMap(): MutableMap<String, String> {
        return getHeaderMapU()
    }

    override fun setDagger() {
        super.setDagger()
        // The modules get this activity as view and context; only after inject(this) are the
        // @Inject fields set, so they must not be read earlier.
        DaggerStatisticsComponent.builder()
                .statisticsModule(StatisticsModule(this))
                .dialogModule(DialogModule(this))
                .aPIModule(APIModule(this))
                .build().inject(this)
    }

    /**
     * Gives the presenter side the service bound under the "api_1" name.
     */
    override fun getAPI(): APIService = mApiService

    override fun showOrHideLoadingDialog(show: Boolean) {
        if (show) mLoadingDialog.show() else mLoadingDialog.dismiss()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Requests still running when the screen is destroyed are cancelled here.
        mPresenter.unsubscribe()
    }


}
