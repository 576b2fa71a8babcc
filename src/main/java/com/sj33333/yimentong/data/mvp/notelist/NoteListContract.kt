/*
 * Defines the note list contract. The View receives notes, categories and load status codes, and
 * the Presenter adds loadMore to BasePresenter.
 */
package com.sj33333.yimentong.data.mvp.notelist

import com.sj33333.wgzs.safe.BasePresenter
import com.sj33333.wgzs.safe.BaseView
import com.sj33333.yimentong.data.NetWork.PostData
import com.sj33333.yimentong.data.model.Note
import com.sj33333.yimentong.data.model.NoteCatType

interface NoteListContract {
    interface View:BaseView{
        fun setSuccess()
        fun setFailed()
        fun getHeaderMap(): Map<String, String>
        fun setData(data: ArrayList<Note>,isMore:Boolean)
        /**
         * mode is one of the codes 1 to 5 that the activity handles.
         */
        fun setLoadFailedOrSuccess(mode: Int)
        fun setCatData(data: ArrayList<NoteCatType>)
        fun showToast(string: String)
    }

    interface Presenter:BasePresenter{
        fun loadMore(data: PostData)
    }
}
