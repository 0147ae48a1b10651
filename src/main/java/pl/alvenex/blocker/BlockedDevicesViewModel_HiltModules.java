/*
 * Registers BlockedDevicesViewModel with Hilt through two modules. KeyModule adds the class-name
 * string to the view model key set in the activity-retained component. BindsModule maps that same
 * string to the view model in the view model component. Both strings must match for Hilt to pair
 * the key with its binding.
 */
package pl.alvenex.blocker;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = BlockedDevicesViewModel.class
)
public final class BlockedDevicesViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must stay identical to the StringKey in BindsModule below.
      return "pl.alvenex.blocker.BlockedDevicesViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("pl.alvenex.blocker.BlockedDevicesViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(BlockedDevicesViewModel vm);
  }
}
