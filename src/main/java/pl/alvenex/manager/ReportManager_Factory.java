/*
 * Dagger factory that builds a ReportManager from the application Context and a PrefManager.
 * create stores both providers. Each get call asks the context provider and then the PrefManager
 * provider for a value and constructs a new ReportManager; get itself caches nothing.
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
public final class ReportManager_Factory implements Factory<ReportManager> {
  public final Provider<Context> contextProvider;

  public final Provider<PrefManager> prefManagerProvider;

  public ReportManager_Factory(Provider<Context> contextProvider,
      Provider<PrefManager> prefManagerProvider) {
    this.contextProvider = contextProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  @Override
  public ReportManager get() {
    return newInstance(contextProvider.get(), prefManagerProvider.get());
  }

  public static ReportManager_Factory create(Provider<Context> contextProvider,
      Provider<PrefManager> prefManagerProvider) {
    return new ReportManager_Factory(contextProvider, prefManagerProvider);
  }

  // Builds a ReportManager straight from the given arguments, without the providers, for callers
  // that already hold a Context and a PrefManager.
  public static ReportManager newInstance(Context context, PrefManager prefManager) {
    return new ReportManager(context, prefManager);
  }
}
