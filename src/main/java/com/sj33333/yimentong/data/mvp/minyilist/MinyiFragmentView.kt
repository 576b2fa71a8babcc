/*
 * Callbacks a list fragment gives its presenter: it receives results, tab counts and numeric
 * load-state codes, and it supplies the API service and request headers.
 */
package com.sj33333.yimentong.data.mvp.minyilist

import com.sj33333.wgzs.safe.NetWork.APIService
import com.sj33333.yimentong.data.model.MinyiItem

interface MinyiFragmentView{

    fun showToast(string: String)
    fun setTabNumber(is_reply_count: Int, un_reply_count: Int)
    fun setLoadFailedOrSuccess(mode: Int)
    fun setData(data: ArrayList<MinyiItem>, isMore: Boolean)
    fun jumpLogin()
    fun getAPI(): APIService

    fun getHeaderMap(): MutableMap<String, String>



}
