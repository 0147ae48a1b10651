/*
 * Declares the fragment-component entry point that Hilt_ReportsListFragment.inject casts its
 * component to in order to inject a ReportsListFragment.
 */
package pl.alvenex.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ReportsListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ReportsListFragment_GeneratedInjector {
  void injectReportsListFragment(ReportsListFragment reportsListFragment);
}
