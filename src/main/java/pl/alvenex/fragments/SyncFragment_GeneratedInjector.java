/*
 * Declares the fragment-component entry point that Hilt_SyncFragment.inject casts its component to
 * in order to inject a SyncFragment.
 */
package pl.alvenex.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SyncFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SyncFragment_GeneratedInjector {
  void injectSyncFragment(SyncFragment syncFragment);
}
