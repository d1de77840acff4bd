/*
 * Gets the currency conversion helper from UtilsModule, built on the given context; each call
 * makes a new helper, and a null result throws NullPointerException.
 */
package com.landetor.core.di.hilt.utils;

import android.content.Context;
import com.currencyconv.currencyconverter.CurrencyConversionHelper;
import dagger.internal.Preconditions;

public final class UtilsModule_ProvideCurrencyConversionHelperFactory {
  private UtilsModule_ProvideCurrencyConversionHelperFactory() {
  }

  public static CurrencyConversionHelper provideCurrencyConversionHelper(UtilsModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideCurrencyConversionHelper(context));
  }
}
