/*
 * Builds the ringtones database through RingtonesDatabaseModule, throwing NullPointerException on
 * null; each call makes another database object, so sharing one means the caller keeps the first.
 */
package com.landetor.core.di.hilt.databases;

import android.content.Context;
import com.landetor.core.database.ringtones.RingtonesDatabase;
import dagger.internal.Preconditions;

public final class RingtonesDatabaseModule_ProvideRingtonesDatabaseFactory {
  private RingtonesDatabaseModule_ProvideRingtonesDatabaseFactory() {
  }

  public static RingtonesDatabase provideRingtonesDatabase(RingtonesDatabaseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideRingtonesDatabase(context));
  }
}
