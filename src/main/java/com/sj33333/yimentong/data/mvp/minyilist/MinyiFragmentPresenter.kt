/*
 * Presenter contract for the opinion lists, where isReplied selects which list a request loads,
 * first page or next page.
 */
package com.sj33333.yimentong.data.mvp.minyilist

import com.sj33333.wgzs.safe.BasePresenter
import com.sj33333.yimentong.data.NetWork.PostData

interface MinyiFragmentPresenter: BasePresenter {

     fun loadRepliedOrUnReplied(data: PostData, isReplied: Boolean)

     fun loadMoreRepliedOrUnReplied(data: PostData, isReplied: Boolean)


}
