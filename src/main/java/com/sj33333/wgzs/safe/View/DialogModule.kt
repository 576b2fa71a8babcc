/*
 * Dagger module that hands out four dialogs, each built on the context passed to the module
 * constructor. Each is Singleton-scoped, so within one component every injection target shares one
 * instance per dialog type.
 */
package com.sj33333.wgzs.safe.View

import android.content.Context

import com.sj33333.yimentong.data.view.EditDialog
import com.sj33333.yimentong.data.view.JudeDialog
import com.sj33333.yimentong.hotchat_app.View.LoadingDialogS

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class DialogModule(var mContext: Context) {
    @Provides
    @Singleton
    fun provideDialog(): LoadingDialog {
        return LoadingDialog(mContext)
    }
    @Provides
    @Singleton
    fun provideDialog1(): LoadingDialogS {
        return LoadingDialogS(mContext)
    }
    @Provides
    @Singleton
    fun provideJudeDialog(): JudeDialog {
        return JudeDialog(mContext)
    }
    @Provides
    @Singleton
    fun provideEditDialog(): EditDialog {
        return EditDialog(mContext)
    }

}
