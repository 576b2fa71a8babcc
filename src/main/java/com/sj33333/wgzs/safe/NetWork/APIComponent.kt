/*
 * Dagger singleton component, built from APIModule, that injects its dependencies into
 * RootPresenter.
 */
package com.sj33333.wgzs.safe.NetWork

import com.sj33333.yimentong.data.mvp.RootPresenter

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = arrayOf(APIModule::class))
interface APIComponent {
    fun inject(presenter: RootPresenter)
}
