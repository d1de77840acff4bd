/*
 * Static call that takes the DAO from the database the caller passes, through the given module
 * instance.
 */
package com.landetor.core.di.hilt.databases;

import com.landetor.core.database.callscreen.CallScreenDAO;
import com.landetor.core.database.callscreen.CallScreenDatabase;
import dagger.internal.Preconditions;

public final class CallScreenDatabaseModule_ProvideCallScreenDaoFactory {
  private CallScreenDatabaseModule_ProvideCallScreenDaoFactory() {
  }

  public static CallScreenDAO provideCallScreenDao(CallScreenDatabaseModule instance, CallScreenDatabase database) {
    // Throws NullPointerException if the database returns a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.provideCallScreenDao(database));
  }
}
