/*
 * Fills the reportManager field of a ReportPointsConfigFragment from a Provider. create and the
 * constructor store the provider. On each run, injectMembers asks the provider for a ReportManager
 * and passes it to the static injectReportManager, which assigns the field and does nothing else.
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
public final class ReportPointsConfigFragment_MembersInjector implements MembersInjector<ReportPointsConfigFragment> {
  public final Provider<ReportManager> reportManagerProvider;

  public ReportPointsConfigFragment_MembersInjector(Provider<ReportManager> reportManagerProvider) {
    this.reportManagerProvider = reportManagerProvider;
  }

  public static MembersInjector<ReportPointsConfigFragment> create(
      Provider<ReportManager> reportManagerProvider) {
    return new ReportPointsConfigFragment_MembersInjector(reportManagerProvider);
  }

  @Override
  public void injectMembers(ReportPointsConfigFragment instance) {
    // Calls the provider once per injection. Whether the ReportManager is new or shared depends on
    // how it is bound.
    injectReportManager(instance, reportManagerProvider.get());
  }

  @InjectedFieldSignature("pl.alvenex.fragments.ReportPointsConfigFragment.reportManager")
  public static void injectReportManager(ReportPointsConfigFragment instance,
      ReportManager reportManager) {
    // Writes the field directly, so reportManager cannot be private in ReportPointsConfigFragment.
    instance.reportManager = reportManager;
  }
}
