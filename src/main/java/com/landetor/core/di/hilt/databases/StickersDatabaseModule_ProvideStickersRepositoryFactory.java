/*
 * Gets the stickers repository from StickersDatabaseModule, passing context and DAO unchanged;
 * each call builds a new repository, and a null result throws NullPointerException rather than
 * reaching its users.
 */
package com.landetor.core.di.hilt.databases;

import android.content.Context;
import com.landetor.core.database.stickers.StickersDAO;
import com.landetor.core.database.stickers.repository.StickersRepository;
import dagger.internal.Preconditions;

public final class StickersDatabaseModule_ProvideStickersRepositoryFactory {
  private StickersDatabaseModule_ProvideStickersRepositoryFactory() {
  }

  public static StickersRepository provideStickersRepository(StickersDatabaseModule instance, Context context, StickersDAO dao) {
    return Preconditions.checkNotNullFromProvides(instance.provideStickersRepository(context, dao));
  }
}
