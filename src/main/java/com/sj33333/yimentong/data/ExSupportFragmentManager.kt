/*
 * Tracks fragments shown in one container as two lists: activeFrgamentList, whose last item is the
 * visible fragment, and backFragmentList, which holds fragments popped by backfragment. Fragments
 * are hidden and shown rather than removed, so once added, a fragment stays in the activity's
 * FragmentManager. setId must run before the first add, or check throws.
 */
package com.sj33333.yimentong.data

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity

class ExSupportFragmentManager(private val mActivity: FragmentActivity) {

    private var frameLayoutId: Int = 0

    //活跃fragment栈
    private var activeFrgamentList = ArrayList<Fragment>()

    //后退fragment栈
    private var backFragmentList = ArrayList<Fragment>()

    fun showFrament(fragment: Fragment) {

        var transaction = mActivity.supportFragmentManager.beginTransaction()
        if (activeFrgamentList.isEmpty()) {
            transaction.add(check(frameLayoutId), fragment).commit()
            activeFrgamentList.add(fragment)
        } else {
            //正在显示的fragment
            var nowFragment = activeFrgamentList[activeFrgamentList.size - 1]

            // Example: with active [A, B], showFrament(A) removes A, hides B, shows A and appends
            // it again, giving [B, A].
            if (activeFrgamentList.contains(fragment)) {//添加已经显示过的fragment 将其移除与添加
                activeFrgamentList.remove(fragment)
                transaction.hide(nowFragment).show(fragment).commit()
            } else {
                // A popped fragment is still attached but hidden, so it is shown again instead of
                // being added a second time.
                if (backFragmentList.contains(fragment)) {
                    transaction.hide(nowFragment).show(fragment).commit()
                    backFragmentList.remove(fragment)
                } else {
                    transaction.hide(nowFragment).add(check(frameLayoutId), fragment).commit()
                }
            }
            activeFrgamentList.add(fragment)
        }

    }

    fun backfragment(isDo: Boolean) {
        var transaction = mActivity.supportFragmentManager.beginTransaction()

        // With one or no fragment left, going back closes the activity instead of emptying the
        // list.
        if (activeFrgamentList.size <= 1) {
            mActivity.finish()
        } else {
            //正在显示
            var nowFrgment = activeFrgamentList[activeFrgamentList.size - 1]
            //将其移除并添加道后退栈中
            activeFrgamentList.remove(nowFrgment)
            // Example: active [B, A] becomes [B] with A in the back list, and B is shown.
            backFragmentList.add(nowFrgment)

            var nextFragment = activeFrgamentList[activeFrgamentList.size - 1]

            transaction.hide(nowFrgment).show(nextFragment).commit()
        }

    }

    fun setId(id: Int) {
        frameLayoutId = id
    }

    /**
     * 0 is the unset value of frameLayoutId.
     */
    fun check(id: Int): Int {
        if (id == 0)
            throw NullPointerException("frameLayoutId is not Initialize")
        return id
    }

    fun clear() {
        activeFrgamentList.clear()
        backFragmentList.clear()
    }
}
