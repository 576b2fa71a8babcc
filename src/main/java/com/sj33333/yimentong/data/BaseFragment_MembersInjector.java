/*
 * Fills BaseFragment's three dialog fields from three providers. injectMembers sets all three in a
 * fixed order. The static inject methods each set one field from a given provider. The providers
 * decide whether values are new or shared, and DaggerDialogComponent passes memoized ones.
 */
package com.sj33333.yimentong.data;

import com.sj33333.wgzs.safe.View.LoadingDialog;
import com.sj33333.yimentong.data.view.JudeDialog;
import com.sj33333.yimentong.hotchat_app.View.LoadingDialogS;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<LoadingDialog> mLoadingDialogProvider;

  private final Provider<LoadingDialogS> mLoadingDialogSProvider;

  private final Provider<JudeDialog> mJudeDialogProvider;

  public BaseFragment_MembersInjector(
      Provider<LoadingDialog> mLoadingDialogProvider,
      Provider<LoadingDialogS> mLoadingDialogSProvider,
      Provider<JudeDialog> mJudeDialogProvider) {
    // These asserts run only when assertions are enabled, so otherwise a null provider shows up
    // later as a NullPointerException inside injectMembers.
    assert mLoadingDialogProvider != null;
    this.mLoadingDialogProvider = mLoadingDialogProvider;
    assert mLoadingDialogSProvider != null;
    this.mLoadingDialogSProvider = mLoadingDialogSProvider;
    assert mJudeDialogProvider != null;
    this.mJudeDialogProvider = mJudeDialogProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<LoadingDialog> mLoadingDialogProvider,
      Provider<LoadingDialogS> mLoadingDialogSProvider,
      Provider<JudeDialog> mJudeDialogProvider) {
    return new BaseFragment_MembersInjector(
        mLoadingDialogProvider, mLoadingDialogSProvider, mJudeDialogProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // A null instance is rejected with an explicit message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mLoadingDialog = mLoadingDialogProvider.get();
    instance.mLoadingDialogS = mLoadingDialogSProvider.get();
    instance.mJudeDialog = mJudeDialogProvider.get();
  }

  public static void injectMLoadingDialog(
      BaseFragment instance, Provider<LoadingDialog> mLoadingDialogProvider) {
    // There is no null check here, so a null instance or provider throws a plain
    // NullPointerException.
    instance.mLoadingDialog = mLoadingDialogProvider.get();
  }

  public static void injectMLoadingDialogS(
      BaseFragment instance, Provider<LoadingDialogS> mLoadingDialogSProvider) {
    instance.mLoadingDialogS = mLoadingDialogSProvider.get();
  }

  public static void injectMJudeDialog(
      BaseFragment instance, Provider<JudeDialog> mJudeDialogProvider) {
    instance.mJudeDialog = mJudeDialogProvider.get();
  }
}
