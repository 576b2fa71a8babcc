/*
 * Dagger component that injects ChangePasswrodFragment with bindings from ChangePasswordModule and
 * APIModule.
 */
package com.sj33333.yimentong.data.mvp.usercenter

import com.sj33333.wgzs.safe.NetWork.APIModule
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [(ChangePasswordModule::class),(APIModule::class)])
interface ChangePasswordComponent{
    fun inject(fragment: ChangePasswrodFragment)
}
