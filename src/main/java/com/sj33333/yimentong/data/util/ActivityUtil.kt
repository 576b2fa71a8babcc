package com.sj33333.yimentong.data.util

import android.app.Activity

class ActivityUtil {
    companion object {
        /**
         * Process-wide list shared by the Activity extension helpers; entries stay until removed
         * or cleared.
         */
        var activityList = ArrayList<Activity>()
    }
}
