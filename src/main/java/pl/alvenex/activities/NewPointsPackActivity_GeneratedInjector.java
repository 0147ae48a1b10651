/*
 * Entry point installed in the activity component; Hilt_NewPointsPackActivity casts the component
 * to this type and calls injectNewPointsPackActivity with itself.
 */
package pl.alvenex.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = NewPointsPackActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface NewPointsPackActivity_GeneratedInjector {
    void injectNewPointsPackActivity(NewPointsPackActivity newPointsPackActivity);
}
