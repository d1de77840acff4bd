/*
 * Builds the unit converter database through UnitConverterDatabaseModule, throwing
 * NullPointerException on null; each call makes another Room database object, so the caller keeps
 * one to share.
 */
package com.landetor.core.di.hilt.databases;

import android.content.Context;
import com.landetor.core.database.unitconverter.UnitConverterDatabase;
import dagger.internal.Preconditions;

public final class UnitConverterDatabaseModule_ProvideUnitConverterDatabaseFactory {
  private UnitConverterDatabaseModule_ProvideUnitConverterDatabaseFactory() {
  }

  public static UnitConverterDatabase provideUnitConverterDatabase(UnitConverterDatabaseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideUnitConverterDatabase(context));
  }
}
