/*
 * Entry point installed in Hilt's ViewComponent. A component of that kind implements
 * injectConsentCustomView, which fills the @Inject fields of the ConsentCustomView it is given.
 */
package com.landetor.classes.ui.customview;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ConsentCustomView.class
)
@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
public interface ConsentCustomView_GeneratedInjector {
  void injectConsentCustomView(ConsentCustomView consentCustomView);
}
