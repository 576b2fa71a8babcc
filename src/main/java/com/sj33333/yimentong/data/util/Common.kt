package com.sj33333.yimentong.data.util

import com.sj33333.yimentong.data.model.User

object Common {
    /**
     * The logged-in user, filled by getUser(context) from the stored profile.
     */
    lateinit var user: User
}
