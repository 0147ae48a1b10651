/*
 * Gives a SyncFragment its SyncManager through Dagger member injection. The provider passed to
 * create is kept, and each injectMembers call takes one SyncManager from it and writes it into the
 * fragment's syncManager field. The static injectSyncManager does only that field write, so code
 * that already holds a SyncManager can call it without going through a provider.
 */
package pl.alvenex.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import pl.alvenex.manager.SyncManager;

@QualifierMetadata
@DaggerGenerated
public final class SyncFragment_MembersInjector implements MembersInjector<SyncFragment> {
  public final Provider<SyncManager> syncManagerProvider;

  public SyncFragment_MembersInjector(Provider<SyncManager> syncManagerProvider) {
    this.syncManagerProvider = syncManagerProvider;
  }

  public static MembersInjector<SyncFragment> create(Provider<SyncManager> syncManagerProvider) {
    return new SyncFragment_MembersInjector(syncManagerProvider);
  }

  @Override
  public void injectMembers(SyncFragment instance) {
    injectSyncManager(instance, syncManagerProvider.get());
  }

  @InjectedFieldSignature("pl.alvenex.fragments.SyncFragment.syncManager")
  public static void injectSyncManager(SyncFragment instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }
}
