/*
 * Entry point in the activity component; Hilt_NewReportActivity casts its component to this
 * interface and calls injectNewReportActivity with itself.
 */
package pl.alvenex.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = NewReportActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface NewReportActivity_GeneratedInjector {
    void injectNewReportActivity(NewReportActivity newReportActivity);
}
