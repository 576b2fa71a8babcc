/*
 * Dagger module that holds the activity as the view, hands it back to Dagger, and passes it into a
 * new MinyiDetailPresenter.
 */
package com.sj33333.yimentong.data.mvp.minyidetail

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class MinyiDetailModules constructor(private val mView:MinyiDetailView){
    @Provides
    @Singleton
    fun provideMinyiDetailPresenter(view:MinyiDetailView):MinyiDetailIPresenter = MinyiDetailPresenter(view)

    @Provides
    @Singleton
    fun provideMinyiDetailView():MinyiDetailView{
        return mView
    }
}
