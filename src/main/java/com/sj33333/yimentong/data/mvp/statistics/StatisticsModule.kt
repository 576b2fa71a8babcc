/*
 * Supplies the view passed to its constructor and builds the presenter from it. Dagger passes the
 * result of provideStatistcsView into provideStatisticsPresenter, so the presenter is bound once
 * per component.
 */
package com.sj33333.yimentong.data.mvp.statistics

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class StatisticsModule(view: StatisticsContract.View) {

    var mView: StatisticsContract.View = view

    @Provides
    @Singleton
    fun provideStatisticsPresenter(view: StatisticsContract.View): StatisticsContract.Presenter{
        return StatisticsPresenter(view)
    }

    @Provides
    @Singleton
    fun provideStatistcsView(): StatisticsContract.View = mView

}
