/*
 * Fills the reportManager field of a ReportsConfigFragment. The provider is stored at
 * construction, and injectMembers takes one ReportManager from it per call. It then delegates to
 * the static injectReportManager, which performs the plain field assignment.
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
public final class ReportsConfigFragment_MembersInjector implements MembersInjector<ReportsConfigFragment> {
  public final Provider<ReportManager> reportManagerProvider;

  public ReportsConfigFragment_MembersInjector(Provider<ReportManager> reportManagerProvider) {
    this.reportManagerProvider = reportManagerProvider;
  }

  public static MembersInjector<ReportsConfigFragment> create(
      Provider<ReportManager> reportManagerProvider) {
    return new ReportsConfigFragment_MembersInjector(reportManagerProvider);
  }

  @Override
  public void injectMembers(ReportsConfigFragment instance) {
    // Gets a value from the provider on every call, so injecting the same instance twice may
    // assign a different ReportManager.
    injectReportManager(instance, reportManagerProvider.get());
  }

  @InjectedFieldSignature("pl.alvenex.fragments.ReportsConfigFragment.reportManager")
  public static void injectReportManager(ReportsConfigFragment instance,
      ReportManager reportManager) {
    // Assigns the field directly, which requires it to be accessible from this package.
    instance.reportManager = reportManager;
  }
}
