/*
 * Fills the reportManager field of a ReportsListFragment. The stored provider supplies a
 * ReportManager on each injectMembers call, and the static injectReportManager assigns it. That
 * static method can also be called on its own with any ReportManager.
 */
package pl.alvenex.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import pl.alvenex.manager.ReportManager;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "cast",
})
public final class ReportsListFragment_MembersInjector implements MembersInjector<ReportsListFragment> {
  public final Provider<ReportManager> reportManagerProvider;

  public ReportsListFragment_MembersInjector(Provider<ReportManager> reportManagerProvider) {
    this.reportManagerProvider = reportManagerProvider;
  }

  public static MembersInjector<ReportsListFragment> create(
      Provider<ReportManager> reportManagerProvider) {
    return new ReportsListFragment_MembersInjector(reportManagerProvider);
  }

  @Override
  public void injectMembers(ReportsListFragment instance) {
    // Makes one provider lookup per injection and sets one field, so nothing else on the fragment
    // changes.
    injectReportManager(instance, reportManagerProvider.get());
  }

  @InjectedFieldSignature("pl.alvenex.fragments.ReportsListFragment.reportManager")
  public static void injectReportManager(ReportsListFragment instance,
      ReportManager reportManager) {
    // A plain field write, so reportManager must be accessible from this package and cannot be
    // final.
    instance.reportManager = reportManager;
  }
}
