/*
 * Provides the view that the module was constructed with and a NewsListPresenter built around it,
 * each as a singleton within the component.
 */
package com.sj33333.yimentong.data.mvp.newsList

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class NewsListModule (private val mView: NewsListContract.View){
    @Singleton
    @Provides
    fun provideNewsListPresenter(view: NewsListContract.View)
            :NewsListContract.Presenter = NewsListPresenter(view)

    @Singleton
    @Provides
    fun provideNewsListView()
            :NewsListContract.View = mView

}
