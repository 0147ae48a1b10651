/*
 * Records the Fragment that Hilt supplies, then build() creates a FragmentComponentImpl linked to
 * its singleton, retained and activity parents.
 */
package pl.alvenex;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

public final class FragmentComponentBuilderImpl implements FragmentComponentBuilder
{
  public final SingletonComponentImpl singletonComponent;

  public final ActivityRetainedComponentImpl activityRetainedComponent;

  public final ActivityComponentImpl activityComponent;

  /**
   * Stays null until fragment() is called, and build() requires it to be set.
   */
  public Fragment fragment;

  public FragmentComponentBuilderImpl(SingletonComponentImpl singletonComponent,
      ActivityRetainedComponentImpl activityRetainedComponent,
      ActivityComponentImpl activityComponent)
  {
    this.singletonComponent=singletonComponent;
    this.activityRetainedComponent=activityRetainedComponent;
    this.activityComponent=activityComponent;
  }

  @Override
  public final FragmentComponent build()
  {
    // Throws if fragment() was not called. The fragment is only checked and is not passed to the
    // new component.
    Preconditions.checkBuilderRequirement(fragment,Fragment.class);
    return new FragmentComponentImpl(singletonComponent, activityRetainedComponent, activityComponent);
  }

  @Override
  public final FragmentComponentBuilder fragment(Fragment fragment)
  {
    this.fragment=Preconditions.checkNotNull(fragment);
    return this;
  }
}
