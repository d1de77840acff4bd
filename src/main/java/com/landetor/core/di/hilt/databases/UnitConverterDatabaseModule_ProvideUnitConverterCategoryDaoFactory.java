/*
 * Gets the unit converter category DAO from UnitConverterDatabaseModule; the class is never
 * instantiated, nothing is cached, and a null DAO throws NullPointerException before the
 * repository gets it.
 */
package com.landetor.core.di.hilt.databases;

import com.landetor.core.database.unitconverter.UnitConverterCategoryDAO;
import com.landetor.core.database.unitconverter.UnitConverterDatabase;
import dagger.internal.Preconditions;

public final class UnitConverterDatabaseModule_ProvideUnitConverterCategoryDaoFactory {
  private UnitConverterDatabaseModule_ProvideUnitConverterCategoryDaoFactory() {
  }

  public static UnitConverterCategoryDAO provideUnitConverterCategoryDao(UnitConverterDatabaseModule instance, UnitConverterDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideUnitConverterCategoryDao(database));
  }
}
