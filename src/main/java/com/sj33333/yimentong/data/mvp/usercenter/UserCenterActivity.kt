/*
 * Hosts the user center screen: it uses the activity_usercenter layout and shows a new
 * CenterFragment on creation.
 */
package com.sj33333.yimentong.data.mvp.usercenter

import android.os.Bundle

import com.sj33333.yimentong.data.BaseActivity
import com.sj33333.yimentong.data.R

class UserCenterActivity : BaseActivity() {

    override fun setLayoutID(): Int {
        return R.layout.activity_usercenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeFragment(CenterFragment.newStance())
    }
}
