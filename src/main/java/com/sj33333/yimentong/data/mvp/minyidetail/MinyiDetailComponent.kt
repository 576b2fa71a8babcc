/*
 * Dagger component that builds the presenter, view, API service and dialog from three modules and
 * injects them into the activity's fields; Singleton scope gives one of each per built component.
 */
package com.sj33333.yimentong.data.mvp.minyidetail

import com.sj33333.wgzs.safe.NetWork.APIModule
import com.sj33333.wgzs.safe.View.DialogModule

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [DialogModule::class,MinyiDetailModules::class,APIModule::class])
interface MinyiDetailComponent {
    fun inject(activity: MinyiDetailActivity)
}
