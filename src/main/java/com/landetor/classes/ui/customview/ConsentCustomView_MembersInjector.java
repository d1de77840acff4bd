/*
 * Fills ConsentCustomView's one injected field, utils, from a Provider each time injectMembers
 * runs. The static injectUtils does the same assignment for a value already in hand, with no
 * provider needed.
 */
package com.landetor.classes.ui.customview;

import com.landetor.core.utils.Utils;
import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import javax.inject.Provider;

public final class ConsentCustomView_MembersInjector implements MembersInjector<ConsentCustomView> {
  private final Provider<Utils> utilsProvider;

  public ConsentCustomView_MembersInjector(Provider<Utils> utilsProvider) {
    this.utilsProvider = utilsProvider;
  }

  public static MembersInjector<ConsentCustomView> create(Provider<Utils> utilsProvider) {
    return new ConsentCustomView_MembersInjector(utilsProvider);
  }

  @Override
  public void injectMembers(ConsentCustomView instance) {
    // get() is called on every injection, so whether views share one Utils depends on that
    // binding's scope, not on this class.
    injectUtils(instance, utilsProvider.get());
  }

  @InjectedFieldSignature("com.landetor.classes.ui.customview.ConsentCustomView.utils")
  public static void injectUtils(ConsentCustomView instance, Utils utils) {
    instance.utils = utils;
  }
}
