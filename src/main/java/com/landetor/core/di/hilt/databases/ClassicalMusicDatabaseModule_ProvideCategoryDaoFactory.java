/*
 * Static call handing back the classical music DAO of the database the caller passes.
 */
package com.landetor.core.di.hilt.databases;

import com.landetor.core.database.classicalmusic.ClassicalMusicDAO;
import com.landetor.core.database.classicalmusic.ClassicalMusicDatabase;
import dagger.internal.Preconditions;

public final class ClassicalMusicDatabaseModule_ProvideCategoryDaoFactory {
  private ClassicalMusicDatabaseModule_ProvideCategoryDaoFactory() {
  }

  public static ClassicalMusicDAO provideCategoryDao(ClassicalMusicDatabaseModule instance, ClassicalMusicDatabase database) {
    // Throws NullPointerException if the database yields a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.provideCategoryDao(database));
  }
}
