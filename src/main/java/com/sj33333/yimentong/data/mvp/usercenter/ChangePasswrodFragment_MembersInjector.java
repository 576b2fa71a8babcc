/*
 * Fills five fields of ChangePasswrodFragment. The three dialog fields belong to its base class
 * and are set through static helpers of BaseFragment_MembersInjector. The API service and
 * presenter fields are assigned directly from their providers. DaggerChangePasswordComponent
 * creates one instance of this class and reuses it for every inject call.
 */
package com.sj33333.yimentong.data.mvp.usercenter;

import com.sj33333.wgzs.safe.NetWork.APIService;
import com.sj33333.wgzs.safe.View.LoadingDialog;
import com.sj33333.yimentong.data.BaseFragment_MembersInjector;
import com.sj33333.yimentong.data.view.JudeDialog;
import com.sj33333.yimentong.hotchat_app.View.LoadingDialogS;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswrodFragment_MembersInjector
    implements MembersInjector<ChangePasswrodFragment> {
  private final Provider<LoadingDialog> mLoadingDialogProvider;

  private final Provider<LoadingDialogS> mLoadingDialogSProvider;

  private final Provider<JudeDialog> mJudeDialogProvider;

  private final Provider<APIService> mApiServiceProvider;

  private final Provider<ChangePasswordContract.Presenter> mPresenterProvider;

  /**
   * Null providers are caught only by assert, so with assertions disabled a null is kept and fails
   * later in injectMembers.
   */
  public ChangePasswrodFragment_MembersInjector(
      Provider<LoadingDialog> mLoadingDialogProvider,
      Provider<LoadingDialogS> mLoadingDialogSProvider,
      Provider<JudeDialog> mJudeDialogProvider,
      Provider<APIService> mApiServiceProvider,
      Provider<ChangePasswordContract.Presenter> mPresenterProvider) {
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

  public static MembersInjector<ChangePasswrodFragment> create(
      Provider<LoadingDialog> mLoadingDialogProvider,
      Provider<LoadingDialogS> mLoadingDialogSProvider,
      Provider<JudeDialog> mJudeDialogProvider,
      Provider<APIService> mApiServiceProvider,
      Provider<ChangePasswordContract.Presenter> mPresenterProvider) {
    return new ChangePasswrodFragment_MembersInjector(
        mLoadingDialogProvider, mLoadingDialogSProvider, mJudeDialogProvider, mApiServiceProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(ChangePasswrodFragment instance) {
    // Rejects a null target before any provider is used, so no dialog, service or presenter is
    // created for a failed call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class fields are filled first. The helpers receive the provider itself rather than
    // an already fetched value.
    BaseFragment_MembersInjector.injectMLoadingDialog(instance, mLoadingDialogProvider);
    BaseFragment_MembersInjector.injectMLoadingDialogS(instance, mLoadingDialogSProvider);
    BaseFragment_MembersInjector.injectMJudeDialog(instance, mJudeDialogProvider);
    // The fragment's own fields come after the base-class ones. With the component's cached
    // providers, the service and presenter are the same objects on every injection.
    instance.mApiService = mApiServiceProvider.get();
    instance.mPresenter = mPresenterProvider.get();
  }
}
