/*
 * Fills the injectable fields of a MinyiRepliedFragment from five providers handed in through
 * create. The three dialogs go through BaseFragment_MembersInjector, while the API service and
 * presenter are assigned directly to the fragment's own fields.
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
 * Stores providers, not resolved values, so injecting twice asks every provider twice. Whether the
 * results are the same objects depends on how each provider was built.
 */
public final class MinyiRepliedFragment_MembersInjector implements MembersInjector<MinyiRepliedFragment> {
  private final Provider<LoadingDialog> mLoadingDialogProvider;

  private final Provider<LoadingDialogS> mLoadingDialogSProvider;

  private final Provider<JudeDialog> mJudeDialogProvider;

  private final Provider<APIService> mApiServiceProvider;

  private final Provider<MinyiFragmentPresenter> mPresenterProvider;

  public MinyiRepliedFragment_MembersInjector(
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

  public static MembersInjector<MinyiRepliedFragment> create(
      Provider<LoadingDialog> mLoadingDialogProvider,
      Provider<LoadingDialogS> mLoadingDialogSProvider,
      Provider<JudeDialog> mJudeDialogProvider,
      Provider<APIService> mApiServiceProvider,
      Provider<MinyiFragmentPresenter> mPresenterProvider) {
    return new MinyiRepliedFragment_MembersInjector(
        mLoadingDialogProvider,
        mLoadingDialogSProvider,
        mJudeDialogProvider,
        mApiServiceProvider,
        mPresenterProvider);
  }

  /**
   * A null fragment is refused with NullPointerException before any provider is called.
   */
  @Override
  public void injectMembers(MinyiRepliedFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The dialog providers themselves are forwarded, leaving BaseFragment_MembersInjector to
    // resolve them.
    BaseFragment_MembersInjector.injectMLoadingDialog(instance, mLoadingDialogProvider);
    BaseFragment_MembersInjector.injectMLoadingDialogS(instance, mLoadingDialogSProvider);
    BaseFragment_MembersInjector.injectMJudeDialog(instance, mJudeDialogProvider);
    // Resolved at injection time; under DaggerMinyiComponent these come from DoubleCheck
    // providers, so this fragment shares the service and presenter with MinyiNoRepliedFragment.
    instance.mApiService = mApiServiceProvider.get();
    instance.mPresenter = mPresenterProvider.get();
  }
}
