/*
 * Copies three dependencies into a MinyiDetailActivity's fields. The providers are fixed when the
 * injector is created and are queried only when injectMembers runs, so a component with caching
 * providers makes every injection receive the same objects.
 */
package com.sj33333.yimentong.data.mvp.minyidetail;

import com.sj33333.wgzs.safe.NetWork.APIService;
import com.sj33333.yimentong.hotchat_app.View.LoadingDialogS;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MinyiDetailActivity_MembersInjector implements MembersInjector<MinyiDetailActivity> {
  private final Provider<LoadingDialogS> mLoadingDialogSProvider;

  private final Provider<MinyiDetailIPresenter> mPresenterProvider;

  private final Provider<APIService> mAPIServiceProvider;

  public MinyiDetailActivity_MembersInjector(
      Provider<LoadingDialogS> mLoadingDialogSProvider,
      Provider<MinyiDetailIPresenter> mPresenterProvider,
      Provider<APIService> mAPIServiceProvider) {
    // These asserts apply only with JVM assertions enabled. A null provider otherwise fails later,
    // in injectMembers.
    assert mLoadingDialogSProvider != null;
    this.mLoadingDialogSProvider = mLoadingDialogSProvider;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mAPIServiceProvider != null;
    this.mAPIServiceProvider = mAPIServiceProvider;
  }

  public static MembersInjector<MinyiDetailActivity> create(
      Provider<LoadingDialogS> mLoadingDialogSProvider,
      Provider<MinyiDetailIPresenter> mPresenterProvider,
      Provider<APIService> mAPIServiceProvider) {
    return new MinyiDetailActivity_MembersInjector(
        mLoadingDialogSProvider, mPresenterProvider, mAPIServiceProvider);
  }

  @Override
  public void injectMembers(MinyiDetailActivity instance) {
    // This check rejects null before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this order. If a provider's get throws, earlier fields stay set and
    // later ones do not.
    instance.mLoadingDialogS = mLoadingDialogSProvider.get();
    instance.mPresenter = mPresenterProvider.get();
    instance.mAPIService = mAPIServiceProvider.get();
  }
}
