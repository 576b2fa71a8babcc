/*
 * Fills the injectable fields of a MinyiNoRepliedFragment from five providers handed in through
 * create. The three dialogs are set through BaseFragment_MembersInjector, while the API service
 * and presenter are assigned directly to the fragment's own fields.
 */
package com.sj33333.yimentong.data.mvp.minyilist;

import com.sj33333.wgzs.safe.NetWork.APIService;
import com.sj33333.wgzs.safe.View.LoadingDialog;
import com.sj33333.yimentong.data.BaseFragment_MembersInjector;
import com.sj33333.yimentong.data.view.JudeDialog;
import com.sj33333.yimentong.hotchat_app.View.LoadingDialogS;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so each injectMembers call asks them again and the caching
 * depends on how each provider was built.
 */
public final class MinyiNoRepliedFragment_MembersInjector implements MembersInjector<MinyiNoRepliedFragment> {
  private final Provider<LoadingDialog> mLoadingDialogProvider;

  private final Provider<LoadingDialogS> mLoadingDialogSProvider;

  private final Provider<JudeDialog> mJudeDialogProvider;

  private final Provider<APIService> mApiServiceProvider;

  private final Provider<MinyiFragmentPresenter> mPresenterProvider;

  public MinyiNoRepliedFragment_MembersInjector(
      Provider<LoadingDialog> mLoadingDialogProvider,
      Provider<LoadingDialogS> mLoadingDialogSProvider,
      Provider<JudeDialog> mJudeDialogProvider,
      Provider<APIService> mApiServiceProvider,
      Provider<MinyiFragmentPresenter> mPresenterProvider) {
    assert mLoadingDialogProvider != null;
    this.mLoadingDialogProvider = mLoadingDialogProvider;
    assert mLoadingDialogSProvider != null;
    this.mLoadingDialogSProvider = mLoadingDialogSProvider;
    assert mJudeDialogProvider != null;
    this.mJudeDialogProvider = mJudeDialogProvider;
    assert mApiServiceProvider != null;
    this.mApiServiceProvider = mApiServiceProvider;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MinyiNoRepliedFragment> create(
      Provider<LoadingDialog> mLoadingDialogProvider,
      Provider<LoadingDialogS> mLoadingDialogSProvider,
      Provider<JudeDialog> mJudeDialogProvider,
      Provider<APIService> mApiServiceProvider,
      Provider<MinyiFragmentPresenter> mPresenterProvider) {
    return new MinyiNoRepliedFragment_MembersInjector(
        mLoadingDialogProvider,
        mLoadingDialogSProvider,
        mJudeDialogProvider,
        mApiServiceProvider,
        mPresenterProvider);
  }

  /**
   * Rejects null before touching any provider, so a failed call leaves no provider invoked.
   */
  @Override
  public void injectMembers(MinyiNoRepliedFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The dialog providers themselves are passed on, not their results.
    // BaseFragment_MembersInjector decides how to turn them into values.
    BaseFragment_MembersInjector.injectMLoadingDialog(instance, mLoadingDialogProvider);
    BaseFragment_MembersInjector.injectMLoadingDialogS(instance, mLoadingDialogSProvider);
    BaseFragment_MembersInjector.injectMJudeDialog(instance, mJudeDialogProvider);
    // Each get happens at injection time. With the DoubleCheck providers from
    // DaggerMinyiComponent, repeated injections receive the same service and presenter.
    instance.mApiService = mApiServiceProvider.get();
    instance.mPresenter = mPresenterProvider.get();
  }
}
