/*
 * Builds the list screen's dependency graph from the constructor arguments: the fragment itself as
 * the view, a presenter wrapping that view, and a Context, with view and presenter singletons per
 * component.
 */
package com.sj33333.yimentong.data.mvp.minyilist

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class MinyiModule (private var mView: MinyiFragmentView, private var mContext: Context){
    @Singleton
    @Provides
    fun provideMinyiFragmentView(): MinyiFragmentView = mView

    @Singleton
    @Provides
    fun provideMinyiPresenter(view: MinyiFragmentView): MinyiFragmentPresenter =
        MinyiPresenter(view)

    @Provides
    fun provideContext() = mContext
}
