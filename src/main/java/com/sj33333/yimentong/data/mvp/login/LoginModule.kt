/*
 * Dagger module that provides the view given to its constructor and builds LoginPresenter from it,
 * with both scoped as singletons per component.
 */
package com.sj33333.yimentong.data.mvp.login

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class LoginModule(private var mView: LoginContract.View) {
    @Provides
    @Singleton
    fun provideLoginPresenter(mView: LoginContract.View): LoginContract.Presenter {
        return LoginPresenter(mView)
    }

    @Provides
    @Singleton
    fun providdeLoginContractView(): LoginContract.View {
        return mView
    }
}
