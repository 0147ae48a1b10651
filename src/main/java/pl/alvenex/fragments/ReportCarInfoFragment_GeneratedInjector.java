/*
 * Declares the entry point, installed in the fragment component, that
 * Hilt_ReportCarInfoFragment.inject casts its component to in order to inject a
 * ReportCarInfoFragment.
 */
package pl.alvenex.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ReportCarInfoFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ReportCarInfoFragment_GeneratedInjector {
  void injectReportCarInfoFragment(ReportCarInfoFragment reportCarInfoFragment);
}
