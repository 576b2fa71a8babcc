/*
 * A Dagger module that provides the activity as the View and builds the singleton
 * NoteListPresenter from that same View.
 */
package com.sj33333.yimentong.data.mvp.notelist

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class NoteListModule(private val mView: NoteListContract.View) {
    @Provides
    @Singleton
    fun provideNoteListPresenter(view:NoteListContract.View) : NoteListContract.Presenter{
        return NoteListPresenter(view)
    }

    @Provides
    @Singleton
    fun provideNoteListView() : NoteListContract.View{
        return mView
    }
}
