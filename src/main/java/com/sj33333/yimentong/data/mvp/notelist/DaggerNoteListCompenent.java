/*
 * Builds the object graph for a NoteListActivity from three modules. NoteListModule supplies the
 * view and presenter, DialogModule supplies an EditDialog, and APIModule supplies the network
 * chain from monitor to OkHttpClient to APIService. initialize wraps every provider in
 * DoubleCheck, so each value is created on first request and then shared for this component's
 * lifetime. inject passes the activity to a members injector that sets the presenter, dialog and
 * API service.
 */
package com.sj33333.yimentong.data.mvp.notelist;

import com.sj33333.wgzs.safe.NetWork.APIModule;
import com.sj33333.wgzs.safe.NetWork.APIModule_ProvideAPIServiceFactory;
import com.sj33333.wgzs.safe.NetWork.APIModule_ProvideNetworkMonitorFactory;
import com.sj33333.wgzs.safe.NetWork.APIModule_ProvideOkHttpClientFactory;
import com.sj33333.wgzs.safe.NetWork.APIService;
import com.sj33333.wgzs.safe.View.DialogModule;
import com.sj33333.wgzs.safe.View.DialogModule_ProvideEditDialogFactory;
import com.sj33333.yimentong.data.NetWork.NetworkMonitor;
import com.sj33333.yimentong.data.view.EditDialog;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerNoteListCompenent implements NoteListCompenent {
  private Provider<NoteListContract.View> provideNoteListViewProvider;

  private Provider<NoteListContract.Presenter> provideNoteListPresenterProvider;

  private Provider<EditDialog> provideEditDialogProvider;

  private Provider<NetworkMonitor> provideNetworkMonitorProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<APIService> provideAPIServiceProvider;

  private MembersInjector<NoteListActivity> noteListActivityMembersInjector;

  private DaggerNoteListCompenent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Each provider is assigned before any factory that takes it, since factories keep the
    // reference they receive. The presenter therefore gets the cached view provider, and the
    // client gets the cached monitor provider.
    this.provideNoteListViewProvider =
        DoubleCheck.provider(
            NoteListModule_ProvideNoteListViewFactory.create(builder.noteListModule));

    this.provideNoteListPresenterProvider =
        DoubleCheck.provider(
            NoteListModule_ProvideNoteListPresenterFactory.create(
                builder.noteListModule, provideNoteListViewProvider));

    // The edit dialog is cached like the others, so every activity injected through one component
    // receives the same EditDialog instance.
    this.provideEditDialogProvider =
        DoubleCheck.provider(
            DialogModule_ProvideEditDialogFactory.create(builder.dialogModule));

    this.provideNetworkMonitorProvider =
        DoubleCheck.provider(
            APIModule_ProvideNetworkMonitorFactory.create(builder.aPIModule));

    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            APIModule_ProvideOkHttpClientFactory.create(
                builder.aPIModule, provideNetworkMonitorProvider));

    this.provideAPIServiceProvider =
        DoubleCheck.provider(
            APIModule_ProvideAPIServiceFactory.create(
                builder.aPIModule, provideOkHttpClientProvider));

    // The argument order must match NoteListActivity_MembersInjector.create: presenter, edit
    // dialog, then API service. Swapping two providers of different types would not compile.
    this.noteListActivityMembersInjector =
        NoteListActivity_MembersInjector.create(
            provideNoteListPresenterProvider,
            provideEditDialogProvider,
            provideAPIServiceProvider);
  }

  @Override
  public void inject(NoteListActivity activity) {
    // Sets the activity's fields immediately. A null activity makes the injector throw
    // NullPointerException.
    noteListActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private NoteListModule noteListModule;

    private DialogModule dialogModule;

    private APIModule aPIModule;

    private Builder() {}

    public NoteListCompenent build() {
      // All three modules are required, and they are checked in the order NoteListModule,
      // DialogModule, APIModule. With none set, the exception names NoteListModule.
      if (noteListModule == null) {
        throw new IllegalStateException(NoteListModule.class.getCanonicalName() + " must be set");
      }
      if (dialogModule == null) {
        throw new IllegalStateException(DialogModule.class.getCanonicalName() + " must be set");
      }
      if (aPIModule == null) {
        throw new IllegalStateException(APIModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerNoteListCompenent(this);
    }

    public Builder noteListModule(NoteListModule noteListModule) {
      // A null module fails here with NullPointerException, so build only reports modules that
      // were never set.
      this.noteListModule = Preconditions.checkNotNull(noteListModule);
      return this;
    }

    public Builder dialogModule(DialogModule dialogModule) {
      this.dialogModule = Preconditions.checkNotNull(dialogModule);
      return this;
    }

    public Builder aPIModule(APIModule aPIModule) {
      this.aPIModule = Preconditions.checkNotNull(aPIModule);
      return this;
    }
  }
}
