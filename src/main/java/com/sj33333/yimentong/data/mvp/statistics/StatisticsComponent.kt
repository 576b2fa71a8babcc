/*
 * Dagger component that combines the statistics, dialog and API modules to fill
 * StatisticsActivity's injected fields.
 */
package com.sj33333.yimentong.data.mvp.statistics

import com.sj33333.wgzs.safe.NetWork.APIModule
import com.sj33333.wgzs.safe.View.DialogModule
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = arrayOf(StatisticsModule::class, DialogModule::class, APIModule::class))
interface StatisticsComponent {
    fun inject(activity: StatisticsActivity)
}
