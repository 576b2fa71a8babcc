/*
 * Holds the view passed in at construction and provides it, so provideMainPresenter gets that same
 * view and builds a MainPresenter around it, one per component.
 */
package com.sj33333.yimentong.data.mvp.main

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class MainModule(view: MainContract.View) {
    private var mView: MainContract.View = view

    @Provides
    @Singleton
    fun provideMainPresenter(view: MainContract.View): MainContract.Presenter {
        return MainPresenter(view)
    }

    @Provides
    @Singleton
    fun provideMainView(): MainContract.View {
        return mView
    }

}
