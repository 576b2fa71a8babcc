/*
 * Creates a new NoteListPresenter on every get. The presenter is constructed with a view from the
 * provider, and its members are then filled by the stored injector. The view is therefore
 * available in the constructor, before any field injection runs.
 */
package com.sj33333.yimentong.data.mvp.notelist;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NoteListPresenter_Factory implements Factory<NoteListPresenter> {
  private final MembersInjector<NoteListPresenter> noteListPresenterMembersInjector;

  private final Provider<NoteListContract.View> viewProvider;

  public NoteListPresenter_Factory(
      MembersInjector<NoteListPresenter> noteListPresenterMembersInjector,
      Provider<NoteListContract.View> viewProvider) {
    assert noteListPresenterMembersInjector != null;
    this.noteListPresenterMembersInjector = noteListPresenterMembersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public NoteListPresenter get() {
    // MembersInjectors.injectMembers applies the injector to the new presenter and returns that
    // same object. No caching happens here, so each call builds another presenter.
    return MembersInjectors.injectMembers(
        noteListPresenterMembersInjector, new NoteListPresenter(viewProvider.get()));
  }

  public static Factory<NoteListPresenter> create(
      MembersInjector<NoteListPresenter> noteListPresenterMembersInjector,
      Provider<NoteListContract.View> viewProvider) {
    return new NoteListPresenter_Factory(noteListPresenterMembersInjector, viewProvider);
  }
}
