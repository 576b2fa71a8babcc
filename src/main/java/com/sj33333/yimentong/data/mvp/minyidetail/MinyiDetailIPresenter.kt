/*
 * Presenter type for the detail screen, adding nothing to BasePresenter's subscribe and
 * unsubscribe.
 */
package com.sj33333.yimentong.data.mvp.minyidetail

import com.sj33333.wgzs.safe.BasePresenter

interface MinyiDetailIPresenter : BasePresenter {
}
