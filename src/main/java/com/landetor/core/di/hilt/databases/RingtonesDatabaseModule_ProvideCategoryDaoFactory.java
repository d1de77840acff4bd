/*
 * Gets the category DAO of a ringtones database from RingtonesDatabaseModule; the class is never
 * instantiated, and a null DAO throws NullPointerException before reaching the repository.
 */
package com.landetor.core.di.hilt.databases;

import com.landetor.core.database.ringtones.CategoryDAO;
import com.landetor.core.database.ringtones.RingtonesDatabase;
import dagger.internal.Preconditions;

public final class RingtonesDatabaseModule_ProvideCategoryDaoFactory {
  private RingtonesDatabaseModule_ProvideCategoryDaoFactory() {
  }

  public static CategoryDAO provideCategoryDao(RingtonesDatabaseModule instance, RingtonesDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideCategoryDao(database));
  }
}
