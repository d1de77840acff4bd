/*
 * Gets the unit converter repository from UnitConverterDatabaseModule with context and DAO passed
 * unchanged; each call builds a new repository around the given DAO, and a null result throws
 * NullPointerException.
 */
package com.landetor.core.di.hilt.databases;

import android.content.Context;
import com.landetor.core.database.unitconverter.UnitConverterCategoryDAO;
import com.landetor.core.database.unitconverter.repository.UnitConverterRepository;
import dagger.internal.Preconditions;

public final class UnitConverterDatabaseModule_ProvideUnitConverterRepositoryFactory {
  private UnitConverterDatabaseModule_ProvideUnitConverterRepositoryFactory() {
  }

  public static UnitConverterRepository provideUnitConverterRepository(UnitConverterDatabaseModule instance, Context context, UnitConverterCategoryDAO dao) {
    return Preconditions.checkNotNullFromProvides(instance.provideUnitConverterRepository(context, dao));
  }
}
