/*
 * Gets the purchases database from PurchasesDatabaseModule, throwing NullPointerException on null;
 * nothing is cached, so every call builds another Room database object.
 */
package com.landetor.core.di.hilt.databases;

import android.content.Context;
import dagger.internal.Preconditions;
import db.PurchasesDatabase;

public final class PurchasesDatabaseModule_ProvidePurchasesDatabaseFactory {
  private PurchasesDatabaseModule_ProvidePurchasesDatabaseFactory() {
  }

  public static PurchasesDatabase providePurchasesDatabase(PurchasesDatabaseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providePurchasesDatabase(context));
  }
}
