/*
 * Builds the stickers database through StickersDatabaseModule, throwing NullPointerException on
 * null; each call makes another database object over the same stickers.db file.
 */
package com.landetor.core.di.hilt.databases;

import android.content.Context;
import com.landetor.core.database.stickers.StickersDatabase;
import dagger.internal.Preconditions;

public final class StickersDatabaseModule_ProvideStickersDatabaseFactory {
  private StickersDatabaseModule_ProvideStickersDatabaseFactory() {
  }

  public static StickersDatabase provideStickersDatabase(StickersDatabaseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideStickersDatabase(context));
  }
}
