/*
 * Declares the entry point in the fragment component that Hilt_ReportPointsConfigFragment.inject
 * casts generatedComponent() to, so it can inject a ReportPointsConfigFragment.
 */
package pl.alvenex.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ReportPointsConfigFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ReportPointsConfigFragment_GeneratedInjector {
  void injectReportPointsConfigFragment(ReportPointsConfigFragment reportPointsConfigFragment);
}
