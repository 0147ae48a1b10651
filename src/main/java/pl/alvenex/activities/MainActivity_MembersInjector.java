/*
 * Fills MainActivity's two injected fields from a pair of providers: injectMembers fetches the
 * sync manager and then the pref manager, passing each to a static setter that assigns the field
 * directly. The setters are static, so a single field can be set without an injector instance, and
 * create() simply forwards to the constructor.
 */
package pl.alvenex.activities;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import pl.alvenex.manager.PrefManager;
import pl.alvenex.manager.SyncManager;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    // Kept unresolved; get() is called only when injectMembers runs, once per injected instance.
    public final javax.inject.Provider<pl.alvenex.manager.SyncManager> syncManagerProvider;

    public final javax.inject.Provider<pl.alvenex.manager.PrefManager> prefManagerProvider;

    public MainActivity_MembersInjector(
            javax.inject.Provider<pl.alvenex.manager.SyncManager> syncManagerProvider,
            javax.inject.Provider<pl.alvenex.manager.PrefManager> prefManagerProvider) {
        this.syncManagerProvider = syncManagerProvider;
        this.prefManagerProvider = prefManagerProvider;
    }

    public static MembersInjector<MainActivity> create(
            javax.inject.Provider<pl.alvenex.manager.SyncManager> syncManagerProvider,
            javax.inject.Provider<pl.alvenex.manager.PrefManager> prefManagerProvider) {
        return new MainActivity_MembersInjector(syncManagerProvider, prefManagerProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        injectSyncManager(instance, syncManagerProvider.get());
        injectPrefManager(instance, prefManagerProvider.get());
    }

    @InjectedFieldSignature("pl.alvenex.activities.MainActivity.syncManager")
    public static void injectSyncManager(MainActivity instance, SyncManager syncManager) {
        // Plain field assignment, so MainActivity.syncManager must be visible from this package,
        // not private.
        instance.syncManager = syncManager;
    }

    @InjectedFieldSignature("pl.alvenex.activities.MainActivity.prefManager")
    public static void injectPrefManager(MainActivity instance, PrefManager prefManager) {
        instance.prefManager = prefManager;
    }
}
