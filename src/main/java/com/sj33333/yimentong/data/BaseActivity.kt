/*
 * Base for the app's activities. onCreate sets the soft-input mode and registers the activity in
 * ActivityUtil.activityList. It then inflates the subclass layout and calls setDagger and setView
 * in that order; onDestroy undoes the registration and clears the fragment manager. The header
 * helpers wire the title bar views found in the layout. The back key is handled per activity type:
 * login closes everything, main needs a double press, and the rest run the header left action.
 */
package com.sj33333.yimentong.data

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.sj33333.yimentong.data.mvp.login.LoginActivity
import com.sj33333.yimentong.data.mvp.main.MainActivity
import com.sj33333.yimentong.data.util.ActivityUtil
import com.sj33333.yimentong.data.util.MIUIUtils
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * activit基类
 */
abstract class BaseActivity : FragmentActivity() {
    /**
     * Created during construction with container id R.id.fl. changeFragment delegates to it, and
     * onDestroy clears it.
     */
    var mExSupportFragmentManager: ExSupportFragmentManager = ExSupportFragmentManager(this).apply {
        setId(R.id.fl)
    }
    open val rxPermissions: RxPermissions = RxPermissions(this)

    /**
     * Defaults to a no-op, so back does nothing in activities that never call setHeaderLeft.
     * setHeaderLeft may replace it with null, and the safe-call invoke then also does nothing.
     */
    private var headerLeftAction: ((View) -> Unit)? = {}

    // 标题栏控件
    private val tv_headertitle: TextView
        get() = findViewById(R.id.tv_headertitle)
    /**
     * These getters call findViewById on every access, so they only work after setContentView and
     * rely on the layout from setLayoutID holding these ids.
     */
    private val rl_headerleft: RelativeLayout
        get() = findViewById(R.id.rl_headerleft)
    private val tv_headerright: TextView
        get() = findViewById(R.id.tv_headerright)

    override fun onCreate(savedInstanceState: Bundle?) {


        // The login screen resizes its window for the soft keyboard, while every other activity
        // pans. Both hide the keyboard on entry.
        if (this is LoginActivity) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
        super.onCreate(savedInstanceState)
        // Kept in the list until onDestroy removes it.
        ActivityUtil.activityList.add(this)
        // The layout is set first so setDagger and setView can find views. setView runs after
        // setDagger, so anything injected there is ready in setView.
        setContentView(setLayoutID())
        setDagger()
        setView()

    }

    open fun setDagger() {

    }

    open fun setView() {

    }

    /**
     * 设置页面布局id
     */
    abstract fun setLayoutID(): Int

    /** * Starts up as soon as the activity becomes visible
     */
    override fun onStart() {
        super.onStart()


    }

    open fun setHeaderTitle(string: String) {
        tv_headertitle.setText(string)

    }

    /**
     * Hiding uses INVISIBLE, which keeps the layout space. It leaves the listener and
     * headerLeftAction untouched, so back still runs a previously set action.
     */
    open fun setHeaderLeft(isShowed: Boolean, onClick: ((View) -> Unit)?) {
        if (isShowed) {
            rl_headerleft.visibility = View.VISIBLE
            // A null onClick clears the click listener, and it also becomes the back-key action.
            rl_headerleft.setOnClickListener(onClick?.let { View.OnClickListener(it) })
            headerLeftAction = onClick
        } else {
            rl_headerleft.visibility = View.INVISIBLE
        }
    }

    /**
     * Hiding leaves the old text and listener in place; only visibility changes.
     */
    open fun setHeaderRight(isShowed: Boolean, str: String, onClick: ((View) -> Unit)?) {
        if (isShowed) {
            tv_headerright.setText(str)
            tv_headerright.visibility = View.VISIBLE
            tv_headerright.setOnClickListener(onClick?.let { View.OnClickListener(it) })
        } else {
            tv_headerright.visibility = View.INVISIBLE
        }
    }

    fun getScreenHeight(): Int {
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.heightPixels
    }

    fun getScreenWidth(): Int {
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    /**
     * Only checks that the config_showNavigationBar resource exists, not its value. It then
     * returns the navigation_bar_height dimension, or 0 when the config resource is absent.
     */
    fun getDaoHangHeight(context: Context): Int {
        val rid = context.resources
            .getIdentifier("config_showNavigationBar", "bool", "android")
        if (rid != 0) {
            val resourceId = context.resources
                .getIdentifier("navigation_bar_height", "dimen", "android")
            return context.resources.getDimensionPixelSize(resourceId)
        } else
            return 0
    }

    /**
     * On MIUI with API 17 or newer, force_fsg_nav_bar equal to 0 (the default when unset) counts
     * as shown, and older MIUI is assumed to show it. Elsewhere the config_showNavigationBar flag
     * is read, then overridden by the qemu.hw.mainkeys property: "1" gives false, "0" gives true,
     * and any other value keeps the flag. Any reflection failure gives false.
     */
    open fun isNavigationBarShow(): Boolean {
        var judge = false;
        if (MIUIUtils.isMIUI()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Log.e("getInt", Settings.Global.getInt(contentResolver, "force_fsg_nav_bar", 0).toString())
                judge = Settings.Global.getInt(contentResolver, "force_fsg_nav_bar", 0) == 0
            } else {
                judge = true
            }
            Log.e("ismiui", "yes")
        } else {
            val rs = resources
            val id = rs.getIdentifier("config_showNavigationBar", "bool", "android")
            judge = if (id > 0) {
                rs.getBoolean(id)
            } else {
                false
            }
            try {
                val systemPropertiesClass = Class.forName("android.os.SystemProperties")
                val m = systemPropertiesClass.getMethod("get", String::class.java)
                val navBarOverride =
                    m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
                if ("1" == navBarOverride) {
                    judge = false
                } else if ("0" == navBarOverride) {
                    judge = true
                }
            } catch (e: Exception) {
                judge = false
            }

        }
        Log.e("hasNavigationBar ", judge.toString())
        return judge
    }

    /**
     * Returns 0 when the platform has no status_bar_height dimension.
     */
    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        val resourceId = context.resources
            .getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }


    /**
     * 切换fragment
     */
    fun changeFragment(to: Fragment?) {
        // Throws NullPointerException when to is null.
        mExSupportFragmentManager.showFrament(to!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityUtil.activityList.remove(this)
        mExSupportFragmentManager.clear()
    }

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    var mExitTime: Long = 0//记录按返回健事件

    /**
     * Consumes only back; every other key goes on to the default handling (volume and the like).
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // Every back press is consumed here. For example, a press at t shows the toast; a second
        // press within 2000 ms finishes MainActivity, while a delta of exactly 2000 still finishes
        // because the check is strictly greater. Any later press shows the toast again and resets
        // the time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this is LoginActivity) {
                Session.finishAllActivity()
            } else if (this is MainActivity) {

                val deltaTime = System.currentTimeMillis() - mExitTime
                if (deltaTime > 2000) {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
                    mExitTime = System.currentTimeMillis()
                } else {

                    finish()
                }
            }else{

                // Other activities are not finished here. They run headerLeftAction with the
                // header view as the argument, which does nothing by default.
                headerLeftAction?.invoke(rl_headerleft)
            }
        }

        // The || short-circuits, so super.onKeyDown is never called for back.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event)
    }

}
