/*
 * Dagger singleton component built from MinyiModule and APIModule that injects fields into the
 * replied and unreplied list fragments.
 */
package com.sj33333.yimentong.data.mvp.minyilist

import com.sj33333.wgzs.safe.NetWork.APIModule
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [MinyiModule::class,APIModule::class])
interface MinyiComponent{
    fun inject(fragment: MinyiRepliedFragment)
    fun inject(fragment: MinyiNoRepliedFragment)
}
