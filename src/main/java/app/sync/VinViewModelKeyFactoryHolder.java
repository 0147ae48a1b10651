package app.sync;

import pl.alvenex.manager.VinViewModel_HiltModules_KeyModule_ProvideFactory;

/**
 * Holds the one shared VinViewModel_HiltModules_KeyModule_ProvideFactory that VinViewModel_HiltModules_KeyModule_ProvideFactory.create() returns.
 */
public final class VinViewModelKeyFactoryHolder {
  public static final VinViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VinViewModel_HiltModules_KeyModule_ProvideFactory();
}
