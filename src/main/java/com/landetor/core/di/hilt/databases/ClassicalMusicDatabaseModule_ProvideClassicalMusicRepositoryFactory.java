/*
 * Static call that builds the classical music repository from the module instance, context and DAO
 * the caller resolved.
 */
package com.landetor.core.di.hilt.databases;

import android.content.Context;
import com.landetor.core.database.classicalmusic.ClassicalMusicDAO;
import com.landetor.core.database.classicalmusic.repository.ClassicalMusicRepository;
import dagger.internal.Preconditions;

public final class ClassicalMusicDatabaseModule_ProvideClassicalMusicRepositoryFactory {
  private ClassicalMusicDatabaseModule_ProvideClassicalMusicRepositoryFactory() {
  }

  public static ClassicalMusicRepository provideClassicalMusicRepository(ClassicalMusicDatabaseModule instance, Context context, ClassicalMusicDAO dao) {
    // A null repository throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideClassicalMusicRepository(context, dao));
  }
}
