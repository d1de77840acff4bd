/*
 * Gets Utils from UtilsModule, passing the shared preferences manager, context and events helper
 * in the module's order; each call builds a new Utils, and null throws NullPointerException.
 */
package com.landetor.core.di.hilt.utils;

import android.content.Context;
import com.landetor.core.events.AppEventsHelper;
import com.landetor.core.sharedprefs.SharedPrefsManager;
import com.landetor.core.utils.Utils;
import dagger.internal.Preconditions;

public final class UtilsModule_ProvideUtilsFactory {
  private UtilsModule_ProvideUtilsFactory() {
  }

  public static Utils provideUtils(UtilsModule instance, SharedPrefsManager sharedPrefsManager, Context context, AppEventsHelper appEventsHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideUtils(sharedPrefsManager, context, appEventsHelper));
  }
}
