@file:JvmName("BaseFragmentKt")

package com.sj33333.yimentong.data

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflates with this group's layout params without attaching, leaving the add to the caller.
 */
fun ViewGroup.inflate(layoutId: Int): View {
    return LayoutInflater.from(context).inflate(layoutId, this, false)
}
