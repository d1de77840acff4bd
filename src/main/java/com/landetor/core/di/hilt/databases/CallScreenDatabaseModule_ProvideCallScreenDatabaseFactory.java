/*
 * Static call that builds the call screen database from the caller's module instance and context.
 */
package com.landetor.core.di.hilt.databases;

import android.content.Context;
import com.landetor.core.database.callscreen.CallScreenDatabase;
import dagger.internal.Preconditions;

public final class CallScreenDatabaseModule_ProvideCallScreenDatabaseFactory {
  private CallScreenDatabaseModule_ProvideCallScreenDatabaseFactory() {
  }

  public static CallScreenDatabase provideCallScreenDatabase(CallScreenDatabaseModule instance, Context context) {
    // A null result throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideCallScreenDatabase(context));
  }
}
