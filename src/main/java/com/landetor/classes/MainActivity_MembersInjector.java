/*
 * Fills MainActivity's eleven injected fields. The constructor, reached through create, only
 * stores one provider per field. injectMembers then calls each provider's get and passes the
 * result to the matching static setter, which assigns the field directly. Each static setter can
 * also be called alone to set one field from a value already at hand. No check is made for null or
 * for an activity that is already filled, so a second injectMembers call overwrites every field
 * with whatever the providers return at that time.
 */
package com.landetor.classes;

import com.landetor.core.ads.AdsManager;
import com.landetor.core.database.classicalmusic.repository.ClassicalMusicRepository;
import com.landetor.core.database.ringtones.repository.RingtonesRepository;
import com.landetor.core.events.AppEventsHelper;
import com.landetor.core.exoplayer.foregroundplayer.MusicServiceConnection;
import com.landetor.core.firebase.RemoteConfigHelper;
import com.landetor.core.inapp.UtilsSubscriptions;
import com.landetor.core.inapp.billing.InAppHelper;
import com.landetor.core.sharedprefs.SharedPrefsManager;
import com.landetor.core.usersettings.UserSettings;
import com.landetor.core.utils.Utils;
import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * These are providers, not values, so nothing is obtained until injectMembers runs. Whether two
   * activities share one object or each gets a fresh one depends on the binding's scope in the
   * component, not on this class.
   */
  private final Provider<AppEventsHelper> appEventsHelperProvider;

  private final Provider<RingtonesRepository> ringtonesRepositoryProvider;

  private final Provider<UserSettings> userSettingsProvider;

  private final Provider<SharedPrefsManager> sharedPrefsManagerProvider;

  private final Provider<UtilsSubscriptions> utilsSubscriptionsProvider;

  private final Provider<RemoteConfigHelper> remoteConfigHelperProvider;

  private final Provider<Utils> utilsProvider;

  private final Provider<AdsManager> adsManagerProvider;

  private final Provider<InAppHelper> inAppHelperProvider;

  private final Provider<MusicServiceConnection> musicServiceConnectionProvider;

  private final Provider<ClassicalMusicRepository> classicalMusicRepositoryProvider;

  /**
   * Stores the providers without calling them, so building the injector creates none of the
   * dependencies.
   */
  public MainActivity_MembersInjector(Provider<AppEventsHelper> appEventsHelperProvider, Provider<RingtonesRepository> ringtonesRepositoryProvider, Provider<UserSettings> userSettingsProvider, Provider<SharedPrefsManager> sharedPrefsManagerProvider, Provider<UtilsSubscriptions> utilsSubscriptionsProvider, Provider<RemoteConfigHelper> remoteConfigHelperProvider, Provider<Utils> utilsProvider, Provider<AdsManager> adsManagerProvider, Provider<InAppHelper> inAppHelperProvider, Provider<MusicServiceConnection> musicServiceConnectionProvider, Provider<ClassicalMusicRepository> classicalMusicRepositoryProvider) {
    this.appEventsHelperProvider = appEventsHelperProvider;
    this.ringtonesRepositoryProvider = ringtonesRepositoryProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.sharedPrefsManagerProvider = sharedPrefsManagerProvider;
    this.utilsSubscriptionsProvider = utilsSubscriptionsProvider;
    this.remoteConfigHelperProvider = remoteConfigHelperProvider;
    this.utilsProvider = utilsProvider;
    this.adsManagerProvider = adsManagerProvider;
    this.inAppHelperProvider = inAppHelperProvider;
    this.musicServiceConnectionProvider = musicServiceConnectionProvider;
    // The providers never change after construction, so one injector can fill any number of
    // activities.
    this.classicalMusicRepositoryProvider = classicalMusicRepositoryProvider;
  }

  /**
   * Static factory that does the same as the constructor and returns the injector typed as a
   * MembersInjector.
   */
  public static MembersInjector<MainActivity> create(Provider<AppEventsHelper> appEventsHelperProvider, Provider<RingtonesRepository> ringtonesRepositoryProvider, Provider<UserSettings> userSettingsProvider, Provider<SharedPrefsManager> sharedPrefsManagerProvider, Provider<UtilsSubscriptions> utilsSubscriptionsProvider, Provider<RemoteConfigHelper> remoteConfigHelperProvider, Provider<Utils> utilsProvider, Provider<AdsManager> adsManagerProvider, Provider<InAppHelper> inAppHelperProvider, Provider<MusicServiceConnection> musicServiceConnectionProvider, Provider<ClassicalMusicRepository> classicalMusicRepositoryProvider) {
    return new MainActivity_MembersInjector(appEventsHelperProvider, ringtonesRepositoryProvider, userSettingsProvider, sharedPrefsManagerProvider, utilsSubscriptionsProvider, remoteConfigHelperProvider, utilsProvider, adsManagerProvider, inAppHelperProvider, musicServiceConnectionProvider, classicalMusicRepositoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are set in declaration order, and each value is fetched just before its assignment.
    // If a provider throws, for example the sixth one for remoteConfigHelper, the five fields
    // before it stay set and the rest stay unset.
    injectAppEventsHelper(instance, appEventsHelperProvider.get());
    injectRingtonesRepository(instance, ringtonesRepositoryProvider.get());
    injectUserSettings(instance, userSettingsProvider.get());
    injectSharedPrefsManager(instance, sharedPrefsManagerProvider.get());
    injectUtilsSubscriptions(instance, utilsSubscriptionsProvider.get());
    injectRemoteConfigHelper(instance, remoteConfigHelperProvider.get());
    injectUtils(instance, utilsProvider.get());
    injectAdsManager(instance, adsManagerProvider.get());
    injectInAppHelper(instance, inAppHelperProvider.get());
    injectMusicServiceConnection(instance, musicServiceConnectionProvider.get());
    injectClassicalMusicRepository(instance, classicalMusicRepositoryProvider.get());
  }

  /**
   * Each setter is a plain assignment. It neither reads the old value nor checks for null, so a
   * null argument leaves the field null. The annotation names the field that the setter writes.
   */
  @InjectedFieldSignature("com.landetor.classes.MainActivity.appEventsHelper")
  public static void injectAppEventsHelper(MainActivity instance, AppEventsHelper appEventsHelper) {
    instance.appEventsHelper = appEventsHelper;
  }

  @InjectedFieldSignature("com.landetor.classes.MainActivity.ringtonesRepository")
  public static void injectRingtonesRepository(MainActivity instance, RingtonesRepository ringtonesRepository) {
    instance.ringtonesRepository = ringtonesRepository;
  }

  @InjectedFieldSignature("com.landetor.classes.MainActivity.userSettings")
  public static void injectUserSettings(MainActivity instance, UserSettings userSettings) {
    instance.userSettings = userSettings;
  }

  @InjectedFieldSignature("com.landetor.classes.MainActivity.sharedPrefsManager")
  public static void injectSharedPrefsManager(MainActivity instance, SharedPrefsManager sharedPrefsManager) {
    instance.sharedPrefsManager = sharedPrefsManager;
  }

  @InjectedFieldSignature("com.landetor.classes.MainActivity.utilsSubscriptions")
  public static void injectUtilsSubscriptions(MainActivity instance, UtilsSubscriptions utilsSubscriptions) {
    instance.utilsSubscriptions = utilsSubscriptions;
  }

  @InjectedFieldSignature("com.landetor.classes.MainActivity.remoteConfigHelper")
  public static void injectRemoteConfigHelper(MainActivity instance, RemoteConfigHelper remoteConfigHelper) {
    instance.remoteConfigHelper = remoteConfigHelper;
  }

  @InjectedFieldSignature("com.landetor.classes.MainActivity.utils")
  public static void injectUtils(MainActivity instance, Utils utils) {
    instance.utils = utils;
  }

  @InjectedFieldSignature("com.landetor.classes.MainActivity.adsManager")
  public static void injectAdsManager(MainActivity instance, AdsManager adsManager) {
    instance.adsManager = adsManager;
  }

  @InjectedFieldSignature("com.landetor.classes.MainActivity.inAppHelper")
  public static void injectInAppHelper(MainActivity instance, InAppHelper inAppHelper) {
    instance.inAppHelper = inAppHelper;
  }

  /**
   * Like the other setters, this only stores the reference and calls nothing on it.
   */
  @InjectedFieldSignature("com.landetor.classes.MainActivity.musicServiceConnection")
  public static void injectMusicServiceConnection(MainActivity instance, MusicServiceConnection musicServiceConnection) {
    instance.musicServiceConnection = musicServiceConnection;
  }

  @InjectedFieldSignature("com.landetor.classes.MainActivity.classicalMusicRepository")
  public static void injectClassicalMusicRepository(MainActivity instance, ClassicalMusicRepository classicalMusicRepository) {
    instance.classicalMusicRepository = classicalMusicRepository;
  }
}
