/*
 * Produces a NoteListContract.Presenter. It fetches a view from the view provider and passes it to
 * NoteListModule.provideNoteListPresenter.
 */
package com.sj33333.yimentong.data.mvp.notelist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NoteListModule_ProvideNoteListPresenterFactory
    implements Factory<NoteListContract.Presenter> {
  private final NoteListModule module;

  private final Provider<NoteListContract.View> viewProvider;

  public NoteListModule_ProvideNoteListPresenterFactory(
      NoteListModule module, Provider<NoteListContract.View> viewProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public NoteListContract.Presenter get() {
    // The view is requested on each get. If the module returns null, a NullPointerException with
    // this message is thrown instead of a null presenter.
    return Preconditions.checkNotNull(
        module.provideNoteListPresenter(viewProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NoteListContract.Presenter> create(
      NoteListModule module, Provider<NoteListContract.View> viewProvider) {
    return new NoteListModule_ProvideNoteListPresenterFactory(module, viewProvider);
  }
}
