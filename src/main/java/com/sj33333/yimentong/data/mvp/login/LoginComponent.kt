/*
 * Dagger component that joins the login, dialog and API modules to inject LoginActivity; its
 * @Singleton scope lasts only as long as each built component.
 */
package com.sj33333.yimentong.data.mvp.login

import com.sj33333.wgzs.safe.NetWork.APIModule
import com.sj33333.wgzs.safe.View.DialogModule
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [LoginModule::class, DialogModule::class,APIModule::class])
interface LoginComponent {
    fun inject(activity: LoginActivity)
}
