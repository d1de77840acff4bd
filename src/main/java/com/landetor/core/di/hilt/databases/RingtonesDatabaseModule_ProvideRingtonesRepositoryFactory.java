/*
 * Gets the ringtones repository from RingtonesDatabaseModule with the context and category DAO
 * passed unchanged; each call builds a new repository around that DAO, and a null result throws
 * NullPointerException.
 */
package com.landetor.core.di.hilt.databases;

import android.content.Context;
import com.landetor.core.database.ringtones.CategoryDAO;
import com.landetor.core.database.ringtones.repository.RingtonesRepository;
import dagger.internal.Preconditions;

public final class RingtonesDatabaseModule_ProvideRingtonesRepositoryFactory {
  private RingtonesDatabaseModule_ProvideRingtonesRepositoryFactory() {
  }

  public static RingtonesRepository provideRingtonesRepository(RingtonesDatabaseModule instance, Context context, CategoryDAO dao) {
    return Preconditions.checkNotNullFromProvides(instance.provideRingtonesRepository(context, dao));
  }
}
