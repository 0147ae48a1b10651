/*
 * Dagger factory that builds a SyncManager from the application Context and a ReportManager. Every
 * get call pulls a value from each stored provider and constructs a new SyncManager. Because
 * ReportManager's own factory needs a PrefManager, resolving a SyncManager through providers pulls
 * in that whole chain.
 */
package pl.alvenex.manager;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SyncManager_Factory implements Factory<SyncManager> {
  public final Provider<Context> contextProvider;

  public final Provider<ReportManager> reportManagerProvider;

  public SyncManager_Factory(Provider<Context> contextProvider,
      Provider<ReportManager> reportManagerProvider) {
    this.contextProvider = contextProvider;
    this.reportManagerProvider = reportManagerProvider;
  }

  @Override
  public SyncManager get() {
    return newInstance(contextProvider.get(), reportManagerProvider.get());
  }

  public static SyncManager_Factory create(Provider<Context> contextProvider,
      Provider<ReportManager> reportManagerProvider) {
    return new SyncManager_Factory(contextProvider, reportManagerProvider);
  }

  // Constructs directly from arguments, bypassing both providers, when the dependencies are
  // already at hand.
  public static SyncManager newInstance(Context context, ReportManager reportManager) {
    return new SyncManager(context, reportManager);
  }
}
