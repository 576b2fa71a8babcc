/*
 * Hosts the replied and unreplied opinion lists in a view pager with a tab strip that can show a
 * count badge on each tab. The area id from the launching intent goes into a companion field,
 * which the fragments read each time they build a request.
 */
package com.sj33333.yimentong.data.mvp.minyilist

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.widget.Toast
import com.sj33333.yimentong.data.BaseActivity
import com.sj33333.yimentong.data.R
import kotlinx.android.synthetic.main.activity_minyi.*

class MinyiListActivity : BaseActivity() {


    companion object {
        /**
         * Shared by all instances; if the extra is missing, the field keeps its previous value,
         * which starts out empty.
         */
        var areaId:String = ""
    }


    override fun setLayoutID(): Int {
        return R.layout.activity_minyi
    }

    override fun setView() {
        val areaIdExtra: String? = intent.getStringExtra("area_id")
        areaIdExtra?.let {
            areaId = it
        }

        // A missing extra only shows a toast, and the screen is still built with whatever areaId
        // already held.
        if (areaIdExtra == null) {
            Toast.makeText(this@MinyiListActivity, "读取错误！", Toast.LENGTH_SHORT).show()
        }


        setHeaderLeft(true) {
            finish()
        }
        setHeaderTitle("民意汇聚")

        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(MinyiRepliedFragment())
        fragmentList.add(MinyiNoRepliedFragment())
        // Titles must stay in the same order as fragmentList: index 0 is replied and 1 is
        // unreplied, which matches the badge indexes used below.
        val titlesList = arrayOf("已回复", "未回复")

        vp_minyilist.adapter = MyPagerAdapter(fragmentList, titlesList, supportFragmentManager)
        stl_minyilist.setViewPager(vp_minyilist, titlesList, this, fragmentList)
        stl_minyilist.setMsgMargin(0, 56f, 0f)
        stl_minyilist.setMsgMargin(1, 56f, 0f)

    }



    // Badge index 0 is the replied tab, and its margin is set again after the count is shown.
    fun setRepliedNumber(number: Int) {
        stl_minyilist.showMsg(0, number)
        stl_minyilist.setMsgMargin(0, 56f, 0f)
    }

    fun setUnRepliedNumber(number: Int) {
        stl_minyilist.showMsg(1, number)
        stl_minyilist.setMsgMargin(1, 56f, 0f)
    }


    // Holds the given fragment instances, and getItem returns those same objects by position.
    private inner class MyPagerAdapter(
        var mData: ArrayList<Fragment>,
        var mTitleList: Array<String>,
        fragmentManager: FragmentManager
    ) :
        FragmentPagerAdapter(fragmentManager) {

        override fun getCount(): Int {
            return mData.size
        }


        override fun getPageTitle(position: Int): CharSequence? {
            return mTitleList[position]
        }

        override fun getItem(position: Int): Fragment {
            return mData[position]
        }
    }


}
