/*
 * Base activity that sets the content layout from setLayoutID, then calls the setDagger and
 * setView hooks, and keeps itself in ActivityUtil.activityList from onCreate until onDestroy.
 * Fragment switching goes through an ExSupportFragmentManager bound to R.id.fl, and its lists are
 * cleared on destroy. The header helpers find the title, left and right views by id in the
 * inflated layout, so they work only after setContentView has run. The remaining methods report
 * screen, status bar and navigation bar sizes from display metrics and system resources.
 */
package com.sj33333.yimentong.data

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.sj33333.yimentong.data.util.ActivityUtil
import com.sj33333.yimentong.data.util.MIUIUtils
import com.tbruyelle.rxpermissions2.RxPermissions

abstract class BaseActivity2 : AppCompatActivity() {

    /**
     * Created during construction, before the init block below gives it the container id, because
     * property initializers and init blocks run in declaration order.
     */
    var mExSupportFragmentManager = ExSupportFragmentManager(this)

    abstract fun setLayoutID(): Int

    init {
        // Fragments are added into the view with id R.id.fl, which must be present in the layout
        // returned by setLayoutID.
        mExSupportFragmentManager.setId(R.id.fl)
    }

    open val rxPermissions: RxPermissions = RxPermissions(this)


    override fun onCreate(savedInstanceState: Bundle?) {
        // Keeps the soft keyboard hidden when the window first appears, and pans the window for
        // it.
        window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        super.onCreate(savedInstanceState)
        // Registered here and removed again in onDestroy, so the list holds only activities
        // between those two callbacks.
        ActivityUtil.activityList.add(this)
        // The layout is set before setDagger and setView, so overriding hooks can already find
        // views by id.
        setContentView(setLayoutID())
        setDagger()
        setView()
    }

    /**
     * Keeps the last handler given to setHeaderLeft and starts as a no-op.
     */
    private var headerLeftAction: ((View) -> Unit)? = {

    }

    override fun onStart() {
        super.onStart()
    }

    open fun setDagger() {}

    open fun setView() {}

    open fun setHeaderTitle(string: String) {
        var tv = findViewById<TextView>(R.id.tv_headertitle)
        tv.text = string
    }

    open fun setHeaderLeft(isShowed: Boolean, onClick: ((View) -> Unit)?) {
        if (isShowed) {
            var rl = findViewById<RelativeLayout>(R.id.rl_headerleft)
            rl.visibility = View.VISIBLE
            // A null onClick becomes a null listener, which removes any earlier click handler.
            findViewById<RelativeLayout>(R.id.rl_headerleft).setOnClickListener(onClick?.let { lu -> View.OnClickListener { view -> lu(view) } })
            headerLeftAction = onClick
        } else {
            var rl = findViewById<RelativeLayout>(R.id.rl_headerleft)
            // INVISIBLE, unlike GONE, keeps the slot's layout space.
            rl.visibility = View.INVISIBLE
        }
    }

    open fun setHeaderRight(isShowed: Boolean, str: String, onClick: ((View) -> Unit)?) {
        if (isShowed) {
            findViewById<TextView>(R.id.tv_headerright).text = str
            findViewById<TextView>(R.id.tv_headerright).visibility = View.VISIBLE
            // The same null-to-no-listener mapping as in setHeaderLeft; str is applied only when
            // the view is shown.
            findViewById<TextView>(R.id.tv_headerright).setOnClickListener(onClick?.let { lu -> View.OnClickListener { view -> lu(view) } })
        } else {
            findViewById<TextView>(R.id.tv_headerright).visibility = View.INVISIBLE
        }
    }

    /**
     * 获取屏幕高度
     *
     * @return
     */
    fun getScreenHeight(): Int {
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.heightPixels
    }

    /**
     * 获取屏幕宽度.
     *
     * @return the screen width
     */
    fun getScreenWidth(): Int {
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    /**
     * 获取导航栏高度，系统无导航栏配置时返回0
     */
    fun getDaoHangHeight(context: Context): Int {
        // rid is non-zero whenever the platform defines this boolean, and its value is not read,
        // so a defined but false setting still returns the bar height.
        val rid = context.resources.getIdentifier("config_showNavigationBar", "bool", "android")
        return if (rid != 0) {
            val resourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            context.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    /**
     * 判断是否有导航栏
     */

    open fun isNavigationBarShow(): Boolean {
        var result = false
        if (MIUIUtils.isMIUI()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Log.e("getInt", Settings.Global.getInt(contentResolver, "force_fsg_nav_bar", 0).toString())
                // On MIUI the global setting force_fsg_nav_bar decides: 0 means the bar is shown
                // and any other value means hidden; below API 17 the bar is taken as shown.
                if (Settings.Global.getInt(contentResolver, "force_fsg_nav_bar", 0) == 0)
                    result = true
                else result = false
            } else {
                result = true
            }
            Log.e("ismiui", "yes")
        } else {
            val resources = resources
            val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
            if (id > 0) {
                result = resources.getBoolean(id)
            }
            // The qemu.hw.mainkeys system property, read by reflection, overrides the resource
            // value: "1" gives false, "0" gives true, and anything else keeps it. Any exception
            // sets false even when the resource said true.
            try {
                val systemPropertiesClass = Class.forName("android.os.SystemProperties")
                val m = systemPropertiesClass.getMethod("get", String::class.java)
                val navBarOverride = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
                if ("1" == navBarOverride) {
                    result = false
                } else if ("0" == navBarOverride) {
                    result = true
                }
            } catch (e: Exception) {
                result = false
            }

        }
        Log.e("hasNavigationBar ", "" + result)

        return result
    }


    /**
     * 获取状态栏高度
     */

    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // 0 is returned when the platform defines no status_bar_height.
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }

        return result
    }


    fun changeFragment(to: Fragment?) {
        // A null argument throws here.
        mExSupportFragmentManager.showFrament(to!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityUtil.activityList.remove(this)
        // Only the manager's bookkeeping lists are cleared; the fragments themselves are left to
        // the FragmentManager.
        mExSupportFragmentManager.clear()
    }


}
