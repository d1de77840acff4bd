/*
 * Gets the stickers DAO from StickersDatabaseModule; nothing is cached here, so one DAO per app
 * holds only if the caller keeps it, and null throws NullPointerException.
 */
package com.landetor.core.di.hilt.databases;

import com.landetor.core.database.stickers.StickersDAO;
import com.landetor.core.database.stickers.StickersDatabase;
import dagger.internal.Preconditions;

public final class StickersDatabaseModule_ProvideStickersDaoFactory {
  private StickersDatabaseModule_ProvideStickersDaoFactory() {
  }

  public static StickersDAO provideStickersDao(StickersDatabaseModule instance, StickersDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideStickersDao(database));
  }
}
