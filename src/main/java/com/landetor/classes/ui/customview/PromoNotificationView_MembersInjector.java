/*
 * Keeps one Provider for each injected field of PromoNotificationView. injectMembers pulls a value
 * from each provider and writes it straight into the matching field. The static inject methods
 * each set a single field and can also be called on their own with a value already in hand.
 * Nothing is built when the injector is created; values are obtained only when a view is injected.
 * Whether two views share an instance depends on each binding's scope.
 */
package com.landetor.classes.ui.customview;

import com.landetor.core.ads.video.RewordedVideoHelper;
import com.landetor.core.database.callscreen.repository.CallScreenRepository;
import com.landetor.core.database.livewallpapers.repository.LiveWallpaperRepository;
import com.landetor.core.database.ringtones.repository.RingtonesRepository;
import com.landetor.core.database.wallpapers.repository.WallpapersRepository;
import com.landetor.core.events.AppEventsHelper;
import com.landetor.core.firebase.RemoteConfigHelper;
import com.landetor.core.inapp.billing.InAppHelper;
import com.landetor.core.utils.Utils;
import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import javax.inject.Provider;

public final class PromoNotificationView_MembersInjector implements MembersInjector<PromoNotificationView> {
  /**
   * Providers, not values, are stored, so creating this injector builds none of the nine
   * dependencies.
   */
  private final Provider<RemoteConfigHelper> remoteConfigHelperProvider;

  private final Provider<InAppHelper> inAppHelperProvider;

  private final Provider<RingtonesRepository> ringtonesRepositoryProvider;

  private final Provider<WallpapersRepository> wallpapersRepositoryProvider;

  private final Provider<CallScreenRepository> callScreenRepositoryProvider;

  private final Provider<LiveWallpaperRepository> liveWallpapersRepositoryProvider;

  private final Provider<RewordedVideoHelper> rewardedVideoHelperProvider;

  private final Provider<AppEventsHelper> appEventsHelperProvider;

  private final Provider<Utils> utilsProvider;

  /**
   * The parameter order matches the field order in PromoNotificationView, and every caller must
   * pass the providers in this exact order. Each type appears only once, except that none repeat,
   * so a swap between two different types would not compile. Keep this order when adding or
   * removing a field.
   */
  public PromoNotificationView_MembersInjector(Provider<RemoteConfigHelper> remoteConfigHelperProvider, Provider<InAppHelper> inAppHelperProvider, Provider<RingtonesRepository> ringtonesRepositoryProvider, Provider<WallpapersRepository> wallpapersRepositoryProvider, Provider<CallScreenRepository> callScreenRepositoryProvider, Provider<LiveWallpaperRepository> liveWallpapersRepositoryProvider, Provider<RewordedVideoHelper> rewardedVideoHelperProvider, Provider<AppEventsHelper> appEventsHelperProvider, Provider<Utils> utilsProvider) {
    this.remoteConfigHelperProvider = remoteConfigHelperProvider;
    this.inAppHelperProvider = inAppHelperProvider;
    this.ringtonesRepositoryProvider = ringtonesRepositoryProvider;
    this.wallpapersRepositoryProvider = wallpapersRepositoryProvider;
    this.callScreenRepositoryProvider = callScreenRepositoryProvider;
    this.liveWallpapersRepositoryProvider = liveWallpapersRepositoryProvider;
    this.rewardedVideoHelperProvider = rewardedVideoHelperProvider;
    this.appEventsHelperProvider = appEventsHelperProvider;
    this.utilsProvider = utilsProvider;
  }

  /**
   * Static factory with the same effect as the constructor and the same parameter order.
   */
  public static MembersInjector<PromoNotificationView> create(Provider<RemoteConfigHelper> remoteConfigHelperProvider, Provider<InAppHelper> inAppHelperProvider, Provider<RingtonesRepository> ringtonesRepositoryProvider, Provider<WallpapersRepository> wallpapersRepositoryProvider, Provider<CallScreenRepository> callScreenRepositoryProvider, Provider<LiveWallpaperRepository> liveWallpapersRepositoryProvider, Provider<RewordedVideoHelper> rewardedVideoHelperProvider, Provider<AppEventsHelper> appEventsHelperProvider, Provider<Utils> utilsProvider) {
    return new PromoNotificationView_MembersInjector(remoteConfigHelperProvider, inAppHelperProvider, ringtonesRepositoryProvider, wallpapersRepositoryProvider, callScreenRepositoryProvider, liveWallpapersRepositoryProvider, rewardedVideoHelperProvider, appEventsHelperProvider, utilsProvider);
  }

  /**
   * Each field gets its own get() call in turn. If one provider throws, the fields before it stay
   * set and the fields after it stay unset. A later read of an unset field throws
   * UninitializedPropertyAccessException.
   */
  @Override
  public void injectMembers(PromoNotificationView instance) {
    // Fields are set in the view's declaration order, remoteConfigHelper first and utils last.
    // This order only matters if building one binding depends on another having been built.
    injectRemoteConfigHelper(instance, remoteConfigHelperProvider.get());
    injectInAppHelper(instance, inAppHelperProvider.get());
    injectRingtonesRepository(instance, ringtonesRepositoryProvider.get());
    injectWallpapersRepository(instance, wallpapersRepositoryProvider.get());
    injectCallScreenRepository(instance, callScreenRepositoryProvider.get());
    injectLiveWallpapersRepository(instance, liveWallpapersRepositoryProvider.get());
    injectRewardedVideoHelper(instance, rewardedVideoHelperProvider.get());
    injectAppEventsHelper(instance, appEventsHelperProvider.get());
    injectUtils(instance, utilsProvider.get());
  }

  /**
   * The signature string names the exact Kotlin property this method writes. If the field in
   * PromoNotificationView is renamed, the string and the assignment below must change with it.
   */
  @InjectedFieldSignature("com.landetor.classes.ui.customview.PromoNotificationView.remoteConfigHelper")
  public static void injectRemoteConfigHelper(PromoNotificationView instance, RemoteConfigHelper remoteConfigHelper) {
    // A plain field write with no null check. A null argument leaves the lateinit property reading
    // as uninitialized.
    instance.remoteConfigHelper = remoteConfigHelper;
  }

  @InjectedFieldSignature("com.landetor.classes.ui.customview.PromoNotificationView.inAppHelper")
  public static void injectInAppHelper(PromoNotificationView instance, InAppHelper inAppHelper) {
    instance.inAppHelper = inAppHelper;
  }

  @InjectedFieldSignature("com.landetor.classes.ui.customview.PromoNotificationView.ringtonesRepository")
  public static void injectRingtonesRepository(PromoNotificationView instance, RingtonesRepository ringtonesRepository) {
    instance.ringtonesRepository = ringtonesRepository;
  }

  @InjectedFieldSignature("com.landetor.classes.ui.customview.PromoNotificationView.wallpapersRepository")
  public static void injectWallpapersRepository(PromoNotificationView instance, WallpapersRepository wallpapersRepository) {
    instance.wallpapersRepository = wallpapersRepository;
  }

  @InjectedFieldSignature("com.landetor.classes.ui.customview.PromoNotificationView.callScreenRepository")
  public static void injectCallScreenRepository(PromoNotificationView instance, CallScreenRepository callScreenRepository) {
    instance.callScreenRepository = callScreenRepository;
  }

  @InjectedFieldSignature("com.landetor.classes.ui.customview.PromoNotificationView.liveWallpapersRepository")
  public static void injectLiveWallpapersRepository(PromoNotificationView instance, LiveWallpaperRepository liveWallpapersRepository) {
    instance.liveWallpapersRepository = liveWallpapersRepository;
  }

  /**
   * The field is named rewardedVideoHelper while its type is RewordedVideoHelper. The signature
   * string follows the field name.
   */
  @InjectedFieldSignature("com.landetor.classes.ui.customview.PromoNotificationView.rewardedVideoHelper")
  public static void injectRewardedVideoHelper(PromoNotificationView instance, RewordedVideoHelper rewardedVideoHelper) {
    instance.rewardedVideoHelper = rewardedVideoHelper;
  }

  @InjectedFieldSignature("com.landetor.classes.ui.customview.PromoNotificationView.appEventsHelper")
  public static void injectAppEventsHelper(PromoNotificationView instance, AppEventsHelper appEventsHelper) {
    instance.appEventsHelper = appEventsHelper;
  }

  @InjectedFieldSignature("com.landetor.classes.ui.customview.PromoNotificationView.utils")
  public static void injectUtils(PromoNotificationView instance, Utils utils) {
    // Last of the nine writes. After this line, every injected field of the view holds a value.
    instance.utils = utils;
  }
}
