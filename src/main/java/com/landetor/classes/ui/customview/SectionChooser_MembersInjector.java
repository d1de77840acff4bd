/*
 * Sets SectionChooser's appEventsHelper from a Provider when injectMembers runs. The static
 * injectAppEventsHelper performs the same assignment for a value already in hand.
 */
package com.landetor.classes.ui.customview;

import com.landetor.core.events.AppEventsHelper;
import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import javax.inject.Provider;

public final class SectionChooser_MembersInjector implements MembersInjector<SectionChooser> {
  private final Provider<AppEventsHelper> appEventsHelperProvider;

  public SectionChooser_MembersInjector(Provider<AppEventsHelper> appEventsHelperProvider) {
    this.appEventsHelperProvider = appEventsHelperProvider;
  }

  public static MembersInjector<SectionChooser> create(Provider<AppEventsHelper> appEventsHelperProvider) {
    return new SectionChooser_MembersInjector(appEventsHelperProvider);
  }

  @Override
  public void injectMembers(SectionChooser instance) {
    // SectionChooser's ringtones click handler calls logFTUSectionClickEvent, which reads this
    // field. The field must therefore be set before the first tap.
    injectAppEventsHelper(instance, appEventsHelperProvider.get());
  }

  @InjectedFieldSignature("com.landetor.classes.ui.customview.SectionChooser.appEventsHelper")
  public static void injectAppEventsHelper(SectionChooser instance, AppEventsHelper appEventsHelper) {
    instance.appEventsHelper = appEventsHelper;
  }
}
