/*
 * Dagger singleton component, built from DialogModule, that injects its provided dialogs into
 * BaseActivity and BaseFragment instances.
 */
package com.sj33333.wgzs.safe.View

import com.sj33333.yimentong.data.BaseActivity
import com.sj33333.yimentong.data.BaseFragment

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = arrayOf(DialogModule::class))
interface DialogComponent {
    fun inject(baseActivity: BaseActivity)
    fun inject(fragment: BaseFragment)
}
