/*
 * Assigns ConsentActivity's three injected fields from Dagger providers. Each injectMembers call
 * asks every provider for a value once, so an unscoped binding yields a new object per injected
 * activity. The static inject methods write the fields directly and can be called without an
 * injector instance.
 */
package com.landetor.classes;

import com.landetor.core.events.AppEventsHelper;
import com.landetor.core.sharedprefs.SharedPrefsManager;
import com.landetor.core.utils.Utils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConsentActivity_MembersInjector implements MembersInjector<ConsentActivity> {
    private final Provider<SharedPrefsManager> sharedPrefsManagerProvider;
    private final Provider<Utils> utilsProvider;
    private final Provider<AppEventsHelper> appEventsHelperProvider;

    public ConsentActivity_MembersInjector(Provider<SharedPrefsManager> sharedPrefsManagerProvider, Provider<Utils> utilsProvider, Provider<AppEventsHelper> appEventsHelperProvider) {
        this.sharedPrefsManagerProvider = sharedPrefsManagerProvider;
        this.utilsProvider = utilsProvider;
        this.appEventsHelperProvider = appEventsHelperProvider;
    }

    /**
     * Fields are set in a fixed order: shared prefs, then utils, then the events helper. If a
     * provider throws, the fields after it stay unset.
     */
    @Override
    public void injectMembers(ConsentActivity instance) {
        injectSharedPrefsManager(instance, sharedPrefsManagerProvider.get());
        injectUtils(instance, utilsProvider.get());
        injectAppEventsHelper(instance, appEventsHelperProvider.get());
    }

    /**
     * This writes the field directly, so ConsentActivity must keep the field non-private and stay
     * in this package.
     */
    public static void injectSharedPrefsManager(ConsentActivity instance, SharedPrefsManager sharedPrefsManager) {
        instance.sharedPrefsManager = sharedPrefsManager;
    }

    public static void injectUtils(ConsentActivity instance, Utils utils) {
        instance.utils = utils;
    }

    public static void injectAppEventsHelper(ConsentActivity instance, AppEventsHelper appEventsHelper) {
        instance.appEventsHelper = appEventsHelper;
    }

    /**
     * Providers are stored, not resolved, so nothing is fetched until injectMembers runs.
     */
    public static MembersInjector<ConsentActivity> create(Provider<SharedPrefsManager> sharedPrefsManagerProvider, Provider<Utils> utilsProvider, Provider<AppEventsHelper> appEventsHelperProvider) {
        return new ConsentActivity_MembersInjector(sharedPrefsManagerProvider, utilsProvider, appEventsHelperProvider);
    }
}
