/*
 * Declares the fragment-component entry point through which Hilt_ReportsConfigFragment.inject
 * injects a ReportsConfigFragment after casting its component.
 */
package pl.alvenex.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ReportsConfigFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ReportsConfigFragment_GeneratedInjector {
  void injectReportsConfigFragment(ReportsConfigFragment reportsConfigFragment);
}
