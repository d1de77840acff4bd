/*
 * Gets the purchase DAO from PurchasesDatabaseModule for the component that calls it; a null
 * result from the module throws NullPointerException here instead.
 */
package com.landetor.core.di.hilt.databases;

import dagger.internal.Preconditions;
import db.PurchaseDao;
import db.PurchasesDatabase;

public final class PurchasesDatabaseModule_ProvidePurchaseDaoFactory {
  private PurchasesDatabaseModule_ProvidePurchaseDaoFactory() {
  }

  public static PurchaseDao providePurchaseDao(PurchasesDatabaseModule instance, PurchasesDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.providePurchaseDao(database));
  }
}
