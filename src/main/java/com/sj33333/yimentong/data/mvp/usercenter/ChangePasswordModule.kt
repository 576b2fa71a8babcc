/*
 * Dagger module that supplies the view and context passed to its constructor and builds
 * ChangePasswordPresenter from that view; the presenter and view are singletons, the context is
 * not.
 */
package com.sj33333.yimentong.data.mvp.usercenter

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ChangePasswordModule(private var mView: ChangePasswordContract.View,private var mContext: Context){

    @Singleton
    @Provides
    fun provideChangePasswordPresenter(view: ChangePasswordContract.View):ChangePasswordContract.Presenter{
        return ChangePasswordPresenter(view)
    }

    @Singleton
    @Provides
    fun provideChangePasswordView():ChangePasswordContract.View{
        return mView
    }

    @Provides
    fun provideContext():Context{
        return mContext
    }
}
