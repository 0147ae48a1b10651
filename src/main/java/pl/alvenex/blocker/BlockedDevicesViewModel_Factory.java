/*
 * Dagger factory for BlockedDevicesViewModel that holds providers for the application context and
 * the BlockedAPIManager. Each get() asks both providers and passes their results to newInstance,
 * which calls the view model's constructor; create() is the static entry point that wraps the two
 * providers.
 */
package pl.alvenex.blocker;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class BlockedDevicesViewModel_Factory implements Factory<BlockedDevicesViewModel> {
  public final Provider<Context> contextProvider;

  public final Provider<BlockedAPIManager> managerProvider;

  public BlockedDevicesViewModel_Factory(Provider<Context> contextProvider,
      Provider<BlockedAPIManager> managerProvider) {
    this.contextProvider = contextProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public BlockedDevicesViewModel get() {
    // The providers are resolved at each get rather than when the factory is built, so every call
    // receives whatever the graph currently supplies.
    return newInstance(contextProvider.get(), managerProvider.get());
  }

  public static BlockedDevicesViewModel_Factory create(Provider<Context> contextProvider,
      Provider<BlockedAPIManager> managerProvider) {
    return new BlockedDevicesViewModel_Factory(contextProvider, managerProvider);
  }

  public static BlockedDevicesViewModel newInstance(Context context, BlockedAPIManager manager) {
    return new BlockedDevicesViewModel(context, manager);
  }
}
