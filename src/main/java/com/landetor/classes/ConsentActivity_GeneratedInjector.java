/*
 * Lets the activity component fill ConsentActivity's fields. ConsentActivity.onCreate casts its
 * component to this interface and calls it before super.onCreate runs.
 */
package com.landetor.classes;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ConsentActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ConsentActivity_GeneratedInjector {
  void injectConsentActivity(ConsentActivity consentActivity);
}
