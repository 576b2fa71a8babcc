/*
 * Dagger component that fills MainActivity's @Inject fields from the main, dialog and API modules;
 * its Singleton bindings last only as long as the built component.
 */
package com.sj33333.yimentong.data.mvp.main

import com.sj33333.wgzs.safe.NetWork.APIModule
import com.sj33333.wgzs.safe.View.DialogModule

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [MainModule::class, DialogModule::class, APIModule::class])
interface MainComponent {
    fun inject(activity: MainActivity)
}
