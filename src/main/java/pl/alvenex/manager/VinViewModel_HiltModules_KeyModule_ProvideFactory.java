/*
 * Dagger factory for the key string that KeyModule contributes. get and provide both return
 * KeyModule's value after checkNotNullFromProvides, which throws if that method returns null.
 * create returns the instance held in VinViewModelKeyFactoryHolder instead of allocating a new
 * factory.
 */
package pl.alvenex.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.sync.VinViewModelKeyFactoryHolder;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VinViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VinViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return VinViewModelKeyFactoryHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(VinViewModel_HiltModules.KeyModule.provide());
  }
}
