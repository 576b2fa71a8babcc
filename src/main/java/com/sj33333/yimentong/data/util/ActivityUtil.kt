/*
 * Keeps one shared list of activities: screens are added when started, removed when they finish
 * themselves, and all finished at once.
 */
package com.sj33333.yimentong.data.util

import android.app.Activity
import android.content.Intent

class ActivityUtil {
    companion object {
        var activityList = ArrayList<Activity>()
    }
}

fun Activity.addActivity(activity: Activity, intent: Intent) {
    ActivityUtil.activityList.add(activity)
    startActivity(intent)
}
fun Activity.finishActivity(activity: Activity) {
    ActivityUtil.activityList.remove(activity)
    finish()
}
fun Activity.finishAllActivity() {
    for (activity in ActivityUtil.activityList) {
        activity.finish()
    }
    // The list is cleared only after the loop, so it is not changed while being iterated.
    ActivityUtil.activityList.clear()
}
