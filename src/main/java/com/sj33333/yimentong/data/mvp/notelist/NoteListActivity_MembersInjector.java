/*
 * Assigns the presenter, edit dialog and API service fields of a NoteListActivity from three
 * providers given at creation. Each injectMembers call asks every provider once. The values are
 * cached or fresh depending on the providers passed in; DaggerNoteListCompenent passes caching
 * ones.
 */
package com.sj33333.yimentong.data.mvp.notelist;

import com.sj33333.wgzs.safe.NetWork.APIService;
import com.sj33333.yimentong.data.view.EditDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoteListActivity_MembersInjector
    implements MembersInjector<NoteListActivity> {
  private final Provider<NoteListContract.Presenter> mPresenterProvider;

  private final Provider<EditDialog> mEditDialogProvider;

  private final Provider<APIService> mApiServiceProvider;

  public NoteListActivity_MembersInjector(
      Provider<NoteListContract.Presenter> mPresenterProvider,
      Provider<EditDialog> mEditDialogProvider,
      Provider<APIService> mApiServiceProvider) {
    // These checks run only when Java assertions are enabled. Otherwise a null provider is noticed
    // only when injectMembers calls get on it and throws NullPointerException.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mEditDialogProvider != null;
    this.mEditDialogProvider = mEditDialogProvider;
    assert mApiServiceProvider != null;
    this.mApiServiceProvider = mApiServiceProvider;
  }

  public static MembersInjector<NoteListActivity> create(
      Provider<NoteListContract.Presenter> mPresenterProvider,
      Provider<EditDialog> mEditDialogProvider,
      Provider<APIService> mApiServiceProvider) {
    return new NoteListActivity_MembersInjector(
        mPresenterProvider, mEditDialogProvider, mApiServiceProvider);
  }

  @Override
  public void injectMembers(NoteListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are set in the order presenter, dialog, service. If a provider throws, the fields
    // before it are already set and the ones after it are left unchanged.
    instance.mPresenter = mPresenterProvider.get();
    instance.mEditDialog = mEditDialogProvider.get();
    instance.mApiService = mApiServiceProvider.get();
  }
}
