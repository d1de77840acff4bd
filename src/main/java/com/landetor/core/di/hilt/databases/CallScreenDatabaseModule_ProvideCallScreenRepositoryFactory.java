/*
 * Static call that builds the call screen repository from the module instance, context and DAO the
 * caller resolved.
 */
package com.landetor.core.di.hilt.databases;

import android.content.Context;
import com.landetor.core.database.callscreen.CallScreenDAO;
import com.landetor.core.database.callscreen.repository.CallScreenRepository;
import dagger.internal.Preconditions;

public final class CallScreenDatabaseModule_ProvideCallScreenRepositoryFactory {
  private CallScreenDatabaseModule_ProvideCallScreenRepositoryFactory() {
  }

  public static CallScreenRepository provideCallScreenRepository(CallScreenDatabaseModule instance, Context context, CallScreenDAO dao) {
    // A null repository would throw NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideCallScreenRepository(context, dao));
  }
}
