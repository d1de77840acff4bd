/*
 * Static call that builds the classical music database from the caller's module instance and
 * context.
 */
package com.landetor.core.di.hilt.databases;

import android.content.Context;
import com.landetor.core.database.classicalmusic.ClassicalMusicDatabase;
import dagger.internal.Preconditions;

public final class ClassicalMusicDatabaseModule_ProvideClassicalMusicDatabaseFactory {
  private ClassicalMusicDatabaseModule_ProvideClassicalMusicDatabaseFactory() {
  }

  public static ClassicalMusicDatabase provideClassicalMusicDatabase(ClassicalMusicDatabaseModule instance, Context context) {
    // A null database throws NullPointerException instead of being handed to the DAO provider.
    return Preconditions.checkNotNullFromProvides(instance.provideClassicalMusicDatabase(context));
  }
}
