/*
 * Exposes DialogModule.provideJudeDialog as a Dagger Factory; DaggerDialogComponent wraps it in
 * DoubleCheck, so the module is called once per component.
 */
package com.sj33333.wgzs.safe.View;

import com.sj33333.yimentong.data.view.JudeDialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DialogModule_ProvideJudeDialogFactory implements Factory<JudeDialog> {
  private final DialogModule module;

  public DialogModule_ProvideJudeDialogFactory(DialogModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public JudeDialog get() {
    // A null return from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideJudeDialog(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JudeDialog> create(DialogModule module) {
    return new DialogModule_ProvideJudeDialogFactory(module);
  }
}
