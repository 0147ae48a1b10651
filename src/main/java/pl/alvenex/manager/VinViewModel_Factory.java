/*
 * Dagger factory that builds VinViewModel from the application Context and a VINAPIManager. It
 * carries no scope, so each get call pulls from both providers and constructs a new view model.
 * VinViewModel_HiltModules binds VinViewModel into Hilt's ViewModel map, which is how Hilt reaches
 * the view model this factory builds.
 */
package pl.alvenex.manager;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VinViewModel_Factory implements Factory<VinViewModel> {
  public final Provider<Context> contextProvider;

  public final Provider<VINAPIManager> vinApiManagerProvider;

  public VinViewModel_Factory(Provider<Context> contextProvider,
      Provider<VINAPIManager> vinApiManagerProvider) {
    this.contextProvider = contextProvider;
    this.vinApiManagerProvider = vinApiManagerProvider;
  }

  @Override
  public VinViewModel get() {
    return newInstance(contextProvider.get(), vinApiManagerProvider.get());
  }

  public static VinViewModel_Factory create(Provider<Context> contextProvider,
      Provider<VINAPIManager> vinApiManagerProvider) {
    return new VinViewModel_Factory(contextProvider, vinApiManagerProvider);
  }

  // Direct construction path that skips the providers, for callers that already hold both
  // dependencies.
  public static VinViewModel newInstance(Context context, VINAPIManager vinApiManager) {
    return new VinViewModel(context, vinApiManager);
  }
}
