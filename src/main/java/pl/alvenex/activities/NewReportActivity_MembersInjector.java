/*
 * Fills NewReportActivity's two injected fields: injectMembers takes the pref manager and then the
 * report manager from its providers and hands each to a static setter that writes the field
 * directly. create() only forwards to the constructor, and the static setters can be called alone
 * to set one field.
 */
package pl.alvenex.activities;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import pl.alvenex.manager.PrefManager;
import pl.alvenex.manager.ReportManager;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class NewReportActivity_MembersInjector implements MembersInjector<NewReportActivity> {
    public final javax.inject.Provider<pl.alvenex.manager.PrefManager> prefManagerProvider;

    public final javax.inject.Provider<pl.alvenex.manager.ReportManager> reportManagerProvider;

    public NewReportActivity_MembersInjector(
            javax.inject.Provider<pl.alvenex.manager.PrefManager> prefManagerProvider,
            javax.inject.Provider<pl.alvenex.manager.ReportManager> reportManagerProvider) {
        this.prefManagerProvider = prefManagerProvider;
        this.reportManagerProvider = reportManagerProvider;
    }

    public static MembersInjector<NewReportActivity> create(
            javax.inject.Provider<pl.alvenex.manager.PrefManager> prefManagerProvider,
            javax.inject.Provider<pl.alvenex.manager.ReportManager> reportManagerProvider) {
        return new NewReportActivity_MembersInjector(prefManagerProvider, reportManagerProvider);
    }

    @Override
    public void injectMembers(NewReportActivity instance) {
        // A new get() is made for every instance injected; whether the same object comes back
        // depends on the provider passed in.
        injectPrefManager(instance, prefManagerProvider.get());
        injectReportManager(instance, reportManagerProvider.get());
    }

    @InjectedFieldSignature("pl.alvenex.activities.NewReportActivity.prefManager")
    public static void injectPrefManager(NewReportActivity instance, PrefManager prefManager) {
        instance.prefManager = prefManager;
    }

    @InjectedFieldSignature("pl.alvenex.activities.NewReportActivity.reportManager")
    public static void injectReportManager(NewReportActivity instance, ReportManager reportManager) {
        // Direct assignment, so NewReportActivity.reportManager must not be private and must be
        // reachable from this package.
        instance.reportManager = reportManager;
    }
}
