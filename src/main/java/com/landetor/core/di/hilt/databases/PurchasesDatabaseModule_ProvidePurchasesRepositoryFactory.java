/*
 * Gets the purchases repository from PurchasesDatabaseModule, passing context and DAO unchanged; a
 * null result throws NullPointerException, and each call builds a new repository since nothing is
 * cached here.
 */
package com.landetor.core.di.hilt.databases;

import android.content.Context;
import dagger.internal.Preconditions;
import db.PurchaseDao;
import db.PurchasesRepository;

public final class PurchasesDatabaseModule_ProvidePurchasesRepositoryFactory {
  private PurchasesDatabaseModule_ProvidePurchasesRepositoryFactory() {
  }

  public static PurchasesRepository providePurchasesRepository(PurchasesDatabaseModule instance, Context context, PurchaseDao dao) {
    return Preconditions.checkNotNullFromProvides(instance.providePurchasesRepository(context, dao));
  }
}
