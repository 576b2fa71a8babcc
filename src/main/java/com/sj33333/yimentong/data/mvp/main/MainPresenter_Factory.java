/*
 * Creates MainPresenter through its constructor, then runs the members injector on the new object.
 * DaggerMainComponent obtains its presenter through MainModule_ProvideMainPresenterFactory rather
 * than through this class.
 */
package com.sj33333.yimentong.data.mvp.main;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final MembersInjector<MainPresenter> mainPresenterMembersInjector;

  private final Provider<MainContract.View> viewProvider;

  public MainPresenter_Factory(
      MembersInjector<MainPresenter> mainPresenterMembersInjector,
      Provider<MainContract.View> viewProvider) {
    assert mainPresenterMembersInjector != null;
    this.mainPresenterMembersInjector = mainPresenterMembersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public MainPresenter get() {
    // Every call builds a new presenter with a freshly fetched view. injectMembers fills any
    // injectable fields and returns that same instance.
    return MembersInjectors.injectMembers(
        mainPresenterMembersInjector, new MainPresenter(viewProvider.get()));
  }

  public static Factory<MainPresenter> create(
      MembersInjector<MainPresenter> mainPresenterMembersInjector,
      Provider<MainContract.View> viewProvider) {
    return new MainPresenter_Factory(mainPresenterMembersInjector, viewProvider);
  }
}
