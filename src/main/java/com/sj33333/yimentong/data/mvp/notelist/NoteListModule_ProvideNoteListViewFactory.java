/*
 * Supplies the NoteListContract.View that NoteListModule.provideNoteListView returns. Caching, if
 * any, comes from the component's wrapper.
 */
package com.sj33333.yimentong.data.mvp.notelist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoteListModule_ProvideNoteListViewFactory
    implements Factory<NoteListContract.View> {
  private final NoteListModule module;

  public NoteListModule_ProvideNoteListViewFactory(NoteListModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public NoteListContract.View get() {
    // Throws NullPointerException when the module returns null, so a null view is never handed on.
    return Preconditions.checkNotNull(
        module.provideNoteListView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NoteListContract.View> create(NoteListModule module) {
    return new NoteListModule_ProvideNoteListViewFactory(module);
  }
}
