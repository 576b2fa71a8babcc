/*
 * A singleton-scoped Dagger component that combines the note list, dialog and API modules to
 * inject NoteListActivity.
 */
package com.sj33333.yimentong.data.mvp.notelist

import com.sj33333.wgzs.safe.NetWork.APIModule
import com.sj33333.wgzs.safe.View.DialogModule

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [NoteListModule::class, DialogModule::class, APIModule::class])
interface NoteListCompenent{
    fun inject(activity: NoteListActivity)
}
