/*
 * Registers VinViewModel with Hilt's ViewModel support in two steps. KeyModule, installed in the
 * activity-retained component, adds the view model's fully qualified class name to the key set.
 * BindsModule, installed in the ViewModel component, places VinViewModel into the ViewModel map
 * under that same string.
 */
package pl.alvenex.manager;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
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
    topLevelClass = VinViewModel.class
)
@SuppressWarnings("ClassCanBeStatic")
public final class VinViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This string must match the StringKey on the binds method below exactly, or the key-set
      // entry and the map entry will not line up.
      return "pl.alvenex.manager.VinViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("pl.alvenex.manager.VinViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(VinViewModel vm);
  }
}
