/*
 * Dagger component that injects NewsListActivity, combining the presenter and view from
 * NewsListModule with the API service from APIModule; setDagger passes in both module instances.
 */
package com.sj33333.yimentong.data.mvp.newsList

import com.sj33333.wgzs.safe.NetWork.APIModule
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [NewsListModule::class,APIModule::class])
interface NewsListComponent {
    fun inject(activity:NewsListActivity)
}
