/*
 * Launch screen that picks the first real screen: a non-empty saved token calls getUser and opens
 * MainActivity, while an empty token opens LoginActivity. Either branch calls finish, so Back
 * never returns to the splash.
 */
package com.sj33333.yimentong.data.mvp

import android.content.Intent
import com.sj33333.yimentong.data.BaseActivity
import com.sj33333.yimentong.data.R
import com.sj33333.yimentong.data.mvp.login.LoginActivity
import com.sj33333.yimentong.data.mvp.main.MainActivity
import com.sj33333.yimentong.data.util.getProfile
import com.sj33333.yimentong.data.util.getUser

class SplashActivity : BaseActivity() {
    override fun setLayoutID(): Int {
        return R.layout.activity_splash
    }

    override fun setView() {
        var token = getProfile("token")
        if (token.length != 0) {
            getUser(this)
            jumpMain()
        } else {
            jumpLogin()
        }
    }

    private fun jumpLogin() {
        val intent = Intent(this, LoginActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun jumpMain() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }
}
