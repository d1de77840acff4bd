/*
 * Builds and holds the application-wide Hilt dependency graph. The Builder collects module
 * instances, and the constructor stores them and calls initialize. Initialize wraps one
 * SwitchingProvider per binding id in DoubleCheck, so each object is created on its first get and
 * reused after that. A SwitchingProvider's get maps its integer id to one private factory method,
 * which builds the object from the application Context and from other providers' get calls, so one
 * request can build a whole dependency chain. The nested builder and component classes for the
 * retained, activity, fragment, view, view model and service scopes keep a reference to this
 * singleton and read its provider fields when they inject members.
 */
package com.landetor.classes;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.landetor.classes.ui.customview.ConsentCustomView;
import com.landetor.classes.ui.customview.ConsentCustomView_MembersInjector;
import com.landetor.classes.ui.customview.PromoNotificationView;
import com.landetor.classes.ui.customview.PromoNotificationView_MembersInjector;
import com.landetor.classes.ui.customview.SectionChooser;
import com.landetor.classes.ui.customview.SectionChooser_MembersInjector;
import com.landetor.classes.ui.dialog.DialogStillListening;
import com.landetor.classes.ui.dialog.DialogStillListening_MembersInjector;
import com.landetor.classes.ui.dialog.DialogWikipediaExternalData;
import com.landetor.classes.ui.fragment.LanguagesFragment;
import com.landetor.core.ads.AdsManager;
import com.landetor.core.ads.appopen.AppOpenAdManager;
import com.landetor.core.ads.banner.BannerManager;
import com.landetor.core.ads.interstitial.InterstitialHelper;
import com.landetor.core.ads.ltv.AdsRevenueHelper;
import com.landetor.core.ads.nativeads.NativeAdManager;
import com.landetor.core.ads.video.RewordedVideoHelper;
import com.landetor.core.database.callscreen.CallScreenDAO;
import com.landetor.core.database.callscreen.CallScreenDatabase;
import com.landetor.core.database.callscreen.repository.CallScreenRepository;
import com.landetor.core.database.classicalmusic.ClassicalMusicDAO;
import com.landetor.core.database.classicalmusic.ClassicalMusicDatabase;
import com.landetor.core.database.classicalmusic.repository.ClassicalMusicRepository;
import com.landetor.core.database.livewallpapers.LiveWallpaperDAO;
import com.landetor.core.database.livewallpapers.LiveWallpaperDatabase;
import com.landetor.core.database.livewallpapers.repository.LiveWallpaperRepository;
import com.landetor.core.database.ringtones.CategoryDAO;
import com.landetor.core.database.ringtones.RingtonesDatabase;
import com.landetor.core.database.ringtones.repository.RingtonesRepository;
import com.landetor.core.database.stickers.StickersDAO;
import com.landetor.core.database.stickers.StickersDatabase;
import com.landetor.core.database.stickers.repository.StickersRepository;
import com.landetor.core.database.unitconverter.UnitConverterCategoryDAO;
import com.landetor.core.database.unitconverter.UnitConverterDatabase;
import com.landetor.core.database.unitconverter.repository.UnitConverterRepository;
import com.landetor.core.database.wallpapers.WallpapersCategoryDAO;
import com.landetor.core.database.wallpapers.WallpapersDatabase;
import com.landetor.core.database.wallpapers.repository.WallpapersRepository;
import com.landetor.core.decryption.DecryptionHelper;
import com.landetor.core.di.hilt.backgroundmusicplayer.AppModule;
import com.landetor.core.di.hilt.backgroundmusicplayer.AppModule_ProvideMusicServiceConnectionFactory;
import com.landetor.core.di.hilt.backgroundmusicplayer.BackgroundMusicPlayerModule;
import com.landetor.core.di.hilt.backgroundmusicplayer.BackgroundMusicPlayerModule_ProvideAudioAttributesFactory;
import com.landetor.core.di.hilt.backgroundmusicplayer.BackgroundMusicPlayerModule_ProvideBackgroundExoPlayerFactory;
import com.landetor.core.di.hilt.backgroundmusicplayer.BackgroundMusicPlayerModule_ProvideDateSourceFactoryFactory;
import com.landetor.core.di.hilt.backgroundmusicplayer.BackgroundMusicPlayerModule_ProvideMusicSourceFactory;
import com.landetor.core.di.hilt.databases.CallScreenDatabaseModule;
import com.landetor.core.di.hilt.databases.CallScreenDatabaseModule_ProvideCallScreenDaoFactory;
import com.landetor.core.di.hilt.databases.CallScreenDatabaseModule_ProvideCallScreenDatabaseFactory;
import com.landetor.core.di.hilt.databases.CallScreenDatabaseModule_ProvideCallScreenRepositoryFactory;
import com.landetor.core.di.hilt.databases.ClassicalMusicDatabaseModule;
import com.landetor.core.di.hilt.databases.ClassicalMusicDatabaseModule_ProvideCategoryDaoFactory;
import com.landetor.core.di.hilt.databases.ClassicalMusicDatabaseModule_ProvideClassicalMusicDatabaseFactory;
import com.landetor.core.di.hilt.databases.ClassicalMusicDatabaseModule_ProvideClassicalMusicRepositoryFactory;
import com.landetor.core.di.hilt.databases.LiveWallpapersDatabaseModule;
import com.landetor.core.di.hilt.databases.LiveWallpapersDatabaseModule_ProvideLiveWallpaperCategoryDaoFactory;
import com.landetor.core.di.hilt.databases.LiveWallpapersDatabaseModule_ProvideLiveWallpapersDatabaseFactory;
import com.landetor.core.di.hilt.databases.LiveWallpapersDatabaseModule_ProvideLiveWallpapersRepositoryFactory;
import com.landetor.core.di.hilt.databases.NetworkServiceModule;
import com.landetor.core.di.hilt.databases.NetworkServiceModule_ProvideNetworkServiceFactory;
import com.landetor.core.di.hilt.databases.PurchasesDatabaseModule;
import com.landetor.core.di.hilt.databases.PurchasesDatabaseModule_ProvidePurchaseDaoFactory;
import com.landetor.core.di.hilt.databases.PurchasesDatabaseModule_ProvidePurchasesDatabaseFactory;
import com.landetor.core.di.hilt.databases.PurchasesDatabaseModule_ProvidePurchasesRepositoryFactory;
import com.landetor.core.di.hilt.databases.RingtonesDatabaseModule;
import com.landetor.core.di.hilt.databases.RingtonesDatabaseModule_ProvideCategoryDaoFactory;
import com.landetor.core.di.hilt.databases.RingtonesDatabaseModule_ProvideRingtonesDatabaseFactory;
import com.landetor.core.di.hilt.databases.RingtonesDatabaseModule_ProvideRingtonesRepositoryFactory;
import com.landetor.core.di.hilt.databases.StickersDatabaseModule;
import com.landetor.core.di.hilt.databases.StickersDatabaseModule_ProvideStickersDaoFactory;
import com.landetor.core.di.hilt.databases.StickersDatabaseModule_ProvideStickersDatabaseFactory;
import com.landetor.core.di.hilt.databases.StickersDatabaseModule_ProvideStickersRepositoryFactory;
import com.landetor.core.di.hilt.databases.UnitConverterDatabaseModule;
import com.landetor.core.di.hilt.databases.UnitConverterDatabaseModule_ProvideUnitConverterCategoryDaoFactory;
import com.landetor.core.di.hilt.databases.UnitConverterDatabaseModule_ProvideUnitConverterDatabaseFactory;
import com.landetor.core.di.hilt.databases.UnitConverterDatabaseModule_ProvideUnitConverterRepositoryFactory;
import com.landetor.core.di.hilt.databases.WallpapersDatabaseModule;
import com.landetor.core.di.hilt.databases.WallpapersDatabaseModule_ProvideWallpaperCategoryDaoFactory;
import com.landetor.core.di.hilt.databases.WallpapersDatabaseModule_ProvideWallpapersDatabaseFactory;
import com.landetor.core.di.hilt.databases.WallpapersDatabaseModule_ProvideWallpapersRepositoryFactory;
import com.landetor.core.di.hilt.musicplayer.ExoPlayerModule;
import com.landetor.core.di.hilt.musicplayer.ExoPlayerModule_ProvideExoPlayerFactory;
import com.landetor.core.di.hilt.musicplayer.ExoPlayerModule_ProvideExoPlayerForVideoFactory;
import com.landetor.core.di.hilt.utils.UtilsModule;
import com.landetor.core.di.hilt.utils.UtilsModule_ProvideCurrencyConversionHelperFactory;
import com.landetor.core.di.hilt.utils.UtilsModule_ProvideUtilsFactory;
import com.landetor.core.download.DownloadManager;
import com.landetor.core.events.AppEventsHelper;
import com.landetor.core.exoplayer.MusicService;
import com.landetor.core.exoplayer.VideoService;
import com.landetor.core.exoplayer.foregroundplayer.ForegroundMusicService;
import com.landetor.core.exoplayer.foregroundplayer.ForegroundMusicService_MembersInjector;
import com.landetor.core.exoplayer.foregroundplayer.MusicServiceConnection;
import com.landetor.core.exoplayer.foregroundplayer.MusicSource;
import com.landetor.core.firebase.FirebaseManager;
import com.landetor.core.firebase.RemoteConfigHelper;
import com.landetor.core.inapp.UtilsSubscriptions;
import com.landetor.core.inapp.billing.InAppHelper;
import com.landetor.core.network.CallScreenDataProcessor;
import com.landetor.core.network.ClassicalMusicDataProcessor;
import com.landetor.core.network.LiveWallpaperDataProcessor;
import com.landetor.core.network.NetworkService;
import com.landetor.core.network.UnitConverterDataProcessor;
import com.landetor.core.network.parser.callscreen.CallScreenParser;
import com.landetor.core.network.parser.classicalmusic.ClassicalMusicParser;
import com.landetor.core.network.parser.livewallpaper.LiveWallpaperParser;
import com.landetor.core.network.parser.stickers.StickersDataProcessor;
import com.landetor.core.network.parser.stickers.StickersParser;
import com.landetor.core.network.parser.unitconverter.UnitConverterParser;
import com.landetor.core.permissions.PermissionsManager;
import com.landetor.core.sharedprefs.SharedPrefsManager;
import com.landetor.core.usersettings.UserSettings;
import com.landetor.core.utils.RateHelper;
import com.landetor.core.utils.Utils;
import com.currencyconv.currencyconverter.CurrencyConversionHelper;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import db.PurchaseDao;
import db.PurchasesDatabase;
import db.PurchasesRepository;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * The casts to T in both SwitchingProvider classes are unchecked, and the raw generic use is
 * expected here, so the annotation silences those warnings for the whole component rather than per
 * cast.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerBaseApplication_HiltComponents_SingletonC extends BaseApplication_HiltComponents.SingletonC {
  // Required module; it supplies the Context passed to most factory methods below and the
  // Application used for the view model factory. Builder.build refuses to proceed without it,
  // unlike the other modules, which get default instances.
  private final ApplicationContextModule applicationContextModule;

  // The module fields are set once in the constructor and read later, at get time, by the factory
  // methods, so they must stay non-null for the life of the component; Builder.build guarantees
  // that by creating defaults.
  private final UtilsModule utilsModule;

  // Feeds two separate SimpleExoPlayer bindings, the ringtone player (id 4) and the video player
  // (id 42); both factory calls pass this same module instance.
  private final ExoPlayerModule exoPlayerModule;

  private final RingtonesDatabaseModule ringtonesDatabaseModule;

  private final PurchasesDatabaseModule purchasesDatabaseModule;

  private final NetworkServiceModule networkServiceModule;

  private final WallpapersDatabaseModule wallpapersDatabaseModule;

  private final LiveWallpapersDatabaseModule liveWallpapersDatabaseModule;

  private final CallScreenDatabaseModule callScreenDatabaseModule;

  private final UnitConverterDatabaseModule unitConverterDatabaseModule;

  private final StickersDatabaseModule stickersDatabaseModule;

  private final ClassicalMusicDatabaseModule classicalMusicDatabaseModule;

  // Read by the factory methods here and also directly by the SwitchingProvider for
  // AudioAttributes (id 61), which is why it is not private to a single helper.
  private final BackgroundMusicPlayerModule backgroundMusicPlayerModule;

  // Self reference handed to every nested builder, component and SwitchingProvider so they can
  // reach the provider fields and factory methods of this exact graph instance.
  private final DaggerBaseApplication_HiltComponents_SingletonC singletonC = this;

  // Each Provider field below is assigned exactly once in initialize, wrapping a SwitchingProvider
  // in DoubleCheck. Before initialize runs these are null, so nothing may call get on them from
  // the constructor path before that point.
  private Provider<SharedPrefsManager> sharedPrefsManagerProvider;

  private Provider<AppEventsHelper> appEventsHelperProvider;

  private Provider<RemoteConfigHelper> remoteConfigHelperProvider;

  // First of three SimpleExoPlayer providers (ids 4, 42 and 60). They share a type but hold
  // distinct cached players, so choosing the wrong field hands a consumer another feature's player
  // without any compile error.
  private Provider<SimpleExoPlayer> provideExoPlayerProvider;

  private Provider<Utils> provideUtilsProvider;

  private Provider<CategoryDAO> provideCategoryDaoProvider;

  // Database provider for the ringtones chain: database (id 8) feeds the DAO (id 7), which feeds
  // the repository (id 6). Because all three are cached, every consumer of the repository sees one
  // DAO over one database.
  private Provider<RingtonesDatabase> provideRingtonesDatabaseProvider;

  private Provider<RingtonesRepository> provideRingtonesRepositoryProvider;

  private Provider<MusicService> musicServiceProvider;

  // Shared by the interstitial, app-open, native, rewarded and banner ad helpers and by
  // InAppHelper, so all of them report through one AdsRevenueHelper instance.
  private Provider<AdsRevenueHelper> adsRevenueHelperProvider;

  private Provider<InterstitialHelper> interstitialHelperProvider;

  private Provider<AppOpenAdManager> appOpenAdManagerProvider;

  private Provider<NativeAdManager> nativeAdManagerProvider;

  private Provider<RewordedVideoHelper> rewordedVideoHelperProvider;

  private Provider<PurchaseDao> providePurchaseDaoProvider;

  private Provider<PurchasesDatabase> providePurchasesDatabaseProvider;

  private Provider<PurchasesRepository> providePurchasesRepositoryProvider;

  private Provider<FirebaseManager> firebaseManagerProvider;

  private Provider<CurrencyConversionHelper> provideCurrencyConversionHelperProvider;

  private Provider<InAppHelper> inAppHelperProvider;

  private Provider<BannerManager> bannerManagerProvider;

  private Provider<AdsManager> adsManagerProvider;

  private Provider<WallpapersDatabase> provideWallpapersDatabaseProvider;

  private Provider<WallpapersCategoryDAO> provideWallpaperCategoryDaoProvider;

  private Provider<WallpapersRepository> provideWallpapersRepositoryProvider;

  private Provider<LiveWallpaperDatabase> provideLiveWallpapersDatabaseProvider;

  private Provider<LiveWallpaperDAO> provideLiveWallpaperCategoryDaoProvider;

  private Provider<LiveWallpaperRepository> provideLiveWallpapersRepositoryProvider;

  // One DecryptionHelper is shared by NetworkService and by the live wallpaper, call screen, unit
  // converter, stickers and classical music data processors.
  private Provider<DecryptionHelper> decryptionHelperProvider;

  private Provider<NetworkService> provideNetworkServiceProvider;

  private Provider<RateHelper> rateHelperProvider;

  private Provider<PermissionsManager> permissionsManagerProvider;

  private Provider<DownloadManager> downloadManagerProvider;

  private Provider<UserSettings> userSettingsProvider;

  private Provider<LiveWallpaperParser> liveWallpaperParserProvider;

  private Provider<LiveWallpaperDataProcessor> liveWallpaperDataProcessorProvider;

  private Provider<CallScreenParser> callScreenParserProvider;

  private Provider<CallScreenDatabase> provideCallScreenDatabaseProvider;

  private Provider<CallScreenDAO> provideCallScreenDaoProvider;

  private Provider<CallScreenRepository> provideCallScreenRepositoryProvider;

  private Provider<CallScreenDataProcessor> callScreenDataProcessorProvider;

  // Video player cache (id 42), distinct from the ringtone player; VideoService is its only
  // consumer in this graph.
  private Provider<SimpleExoPlayer> provideExoPlayerForVideoProvider;

  private Provider<VideoService> videoServiceProvider;

  private Provider<UnitConverterDatabase> provideUnitConverterDatabaseProvider;

  private Provider<UnitConverterCategoryDAO> provideUnitConverterCategoryDaoProvider;

  private Provider<UnitConverterRepository> provideUnitConverterRepositoryProvider;

  private Provider<UnitConverterParser> unitConverterParserProvider;

  private Provider<UnitConverterDataProcessor> unitConverterDataProcessorProvider;

  private Provider<StickersDatabase> provideStickersDatabaseProvider;

  private Provider<StickersDAO> provideStickersDaoProvider;

  private Provider<StickersRepository> provideStickersRepositoryProvider;

  private Provider<StickersDataProcessor> stickersDataProcessorProvider;

  // A single MusicServiceConnection is shared between MainActivity and DialogStillListening, so
  // both see the same connection state.
  private Provider<MusicServiceConnection> provideMusicServiceConnectionProvider;

  private Provider<ClassicalMusicParser> classicalMusicParserProvider;

  private Provider<ClassicalMusicDatabase> provideClassicalMusicDatabaseProvider;

  // Holds the ClassicalMusicDAO (id 56); the field name differs from the provide-prefixed pattern
  // of its neighbours, so search by type when tracing it.
  private Provider<ClassicalMusicDAO> classicalMusicCategoryDaoProvider;

  private Provider<ClassicalMusicRepository> provideClassicalMusicRepositoryProvider;

  private Provider<ClassicalMusicDataProcessor> classicalMusicDataProcessorProvider;

  private Provider<UtilsSubscriptions> utilsSubscriptionsProvider;

  private Provider<DefaultDataSourceFactory> provideDateSourceFactoryProvider;

  private Provider<AudioAttributes> provideAudioAttributesProvider;

  // Background player (id 60) for ForegroundMusicService; building it first builds AudioAttributes
  // (id 61) through provideAudioAttributesProvider.
  private Provider<SimpleExoPlayer> provideBackgroundExoPlayerProvider;

  private Provider<MusicSource> provideMusicSourceProvider;

  // Private, so only Builder.build creates the graph, and it always passes non-null modules. Each
  // constructed component owns its own set of cached singletons, separate from any other component
  // built from a builder.
  private DaggerBaseApplication_HiltComponents_SingletonC(
      ApplicationContextModule applicationContextModuleParam,
      ExoPlayerModule exoPlayerModuleParam,
      UtilsModule utilsModuleParam,
      RingtonesDatabaseModule ringtonesDatabaseModuleParam,
      PurchasesDatabaseModule purchasesDatabaseModuleParam,
      NetworkServiceModule networkServiceModuleParam,
      WallpapersDatabaseModule wallpapersDatabaseModuleParam,
      LiveWallpapersDatabaseModule liveWallpapersDatabaseModuleParam,
      CallScreenDatabaseModule callScreenDatabaseModuleParam,
      UnitConverterDatabaseModule unitConverterDatabaseModuleParam,
      StickersDatabaseModule stickersDatabaseModuleParam,
      ClassicalMusicDatabaseModule classicalMusicDatabaseModuleParam,
      BackgroundMusicPlayerModule backgroundMusicPlayerModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    this.exoPlayerModule = exoPlayerModuleParam;
    this.utilsModule = utilsModuleParam;
    this.ringtonesDatabaseModule = ringtonesDatabaseModuleParam;
    this.purchasesDatabaseModule = purchasesDatabaseModuleParam;
    this.networkServiceModule = networkServiceModuleParam;
    this.wallpapersDatabaseModule = wallpapersDatabaseModuleParam;
    this.liveWallpapersDatabaseModule = liveWallpapersDatabaseModuleParam;
    this.callScreenDatabaseModule = callScreenDatabaseModuleParam;
    this.unitConverterDatabaseModule = unitConverterDatabaseModuleParam;
    this.stickersDatabaseModule = stickersDatabaseModuleParam;
    this.classicalMusicDatabaseModule = classicalMusicDatabaseModuleParam;
    this.backgroundMusicPlayerModule = backgroundMusicPlayerModuleParam;
    // Runs after every module field is stored. The factory methods reached later through the
    // providers read those fields rather than the parameters, so the assignments must come before
    // anything can call get.
    initialize(applicationContextModuleParam, exoPlayerModuleParam, utilsModuleParam, ringtonesDatabaseModuleParam, purchasesDatabaseModuleParam, networkServiceModuleParam, wallpapersDatabaseModuleParam, liveWallpapersDatabaseModuleParam, callScreenDatabaseModuleParam, unitConverterDatabaseModuleParam, stickersDatabaseModuleParam, classicalMusicDatabaseModuleParam, backgroundMusicPlayerModuleParam);

  }

  // Entry point for assembling the graph; the caller must supply an ApplicationContextModule
  // before build, and may optionally override any of the other modules.
  public static Builder builder() {
    return new Builder();
  }

  // Root of much of the graph: AppEventsHelper, Utils, AdsRevenueHelper and several other helpers
  // take the cached SharedPrefsManager, so this runs at most once per component.
  private SharedPrefsManager createSharedPrefsManager() {
    return new SharedPrefsManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Asking sharedPrefsManagerProvider for its value builds SharedPrefsManager first if no one has
  // yet. Example: the first appEventsHelper() call runs id 0, which triggers id 1 and then
  // constructs AppEventsHelper with that shared instance.
  private AppEventsHelper createAppEventsHelper() {
    return new AppEventsHelper(sharedPrefsManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private RemoteConfigHelper createRemoteConfigHelper() {
    return new RemoteConfigHelper(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Ringtone player factory (served as id 4); MusicService receives it through
  // provideExoPlayerProvider.
  private SimpleExoPlayer ringtonePlayerSimpleExoPlayer() {
    return ExoPlayerModule_ProvideExoPlayerFactory.provideExoPlayer(exoPlayerModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Utils depends on both SharedPrefsManager and AppEventsHelper. Since AppEventsHelper itself
  // pulls SharedPrefsManager, Utils and AppEventsHelper end up holding the same preferences
  // object.
  private Utils createUtils() {
    return UtilsModule_ProvideUtilsFactory.provideUtils(utilsModule, sharedPrefsManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), appEventsHelperProvider.get());
  }

  // Bottom of the ringtones chain; uses only the module and the Context.
  private RingtonesDatabase ringtonesDatabase() {
    return RingtonesDatabaseModule_ProvideRingtonesDatabaseFactory.provideRingtonesDatabase(ringtonesDatabaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Reads the cached database, so repeated DAO creation, if the cache were removed, would still
  // share one database object.
  private CategoryDAO categoryDAO() {
    return RingtonesDatabaseModule_ProvideCategoryDaoFactory.provideCategoryDao(ringtonesDatabaseModule, provideRingtonesDatabaseProvider.get());
  }

  // Top of the ringtones chain. Example: the first ringtonesRepository() call runs id 6, which
  // needs id 7, which needs id 8, so the database, DAO and repository are built in that order and
  // all three are cached.
  private RingtonesRepository createRingtonesRepository() {
    return RingtonesDatabaseModule_ProvideRingtonesRepositoryFactory.provideRingtonesRepository(ringtonesDatabaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideCategoryDaoProvider.get());
  }

  // Pulls the ringtone player, Utils, the ringtones repository and AppEventsHelper. A first
  // musicService() call can therefore build up to seven objects: player, preferences, events
  // helper, Utils, database, DAO and repository.
  private MusicService createMusicService() {
    return new MusicService(provideExoPlayerProvider.get(), provideUtilsProvider.get(), provideRingtonesRepositoryProvider.get(), appEventsHelperProvider.get());
  }

  // Needs only preferences and events, so it can be built before any ad helper that takes it.
  private AdsRevenueHelper adsRevenueHelper() {
    return new AdsRevenueHelper(sharedPrefsManagerProvider.get(), appEventsHelperProvider.get());
  }

  // The ad helpers here share the same inputs (Context, Utils, RemoteConfigHelper,
  // AdsRevenueHelper, AppEventsHelper); only argument order and the extra SharedPrefsManager for
  // rewarded video differ, and the order must match each constructor.
  private InterstitialHelper interstitialHelper() {
    return new InterstitialHelper(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideUtilsProvider.get(), remoteConfigHelperProvider.get(), adsRevenueHelperProvider.get(), appEventsHelperProvider.get());
  }

  private AppOpenAdManager appOpenAdManager() {
    return new AppOpenAdManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideUtilsProvider.get(), adsRevenueHelperProvider.get(), remoteConfigHelperProvider.get(), appEventsHelperProvider.get());
  }

  private NativeAdManager nativeAdManager() {
    return new NativeAdManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), remoteConfigHelperProvider.get(), adsRevenueHelperProvider.get(), appEventsHelperProvider.get(), provideUtilsProvider.get());
  }

  // The rewarded video helper is the only ad helper built with SharedPrefsManager in addition to
  // the common set.
  private RewordedVideoHelper rewordedVideoHelper() {
    return new RewordedVideoHelper(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideUtilsProvider.get(), adsRevenueHelperProvider.get(), remoteConfigHelperProvider.get(), sharedPrefsManagerProvider.get(), appEventsHelperProvider.get());
  }

  // Bottom of the purchases chain (id 18), feeding the PurchaseDao (id 17) and then
  // PurchasesRepository (id 16).
  private PurchasesDatabase purchasesDatabase() {
    return PurchasesDatabaseModule_ProvidePurchasesDatabaseFactory.providePurchasesDatabase(purchasesDatabaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private PurchaseDao purchaseDao() {
    return PurchasesDatabaseModule_ProvidePurchaseDaoFactory.providePurchaseDao(purchasesDatabaseModule, providePurchasesDatabaseProvider.get());
  }

  // Combines the Context with the cached PurchaseDao, so InAppHelper and anything else asking for
  // the repository share one DAO and one database.
  private PurchasesRepository purchasesRepository() {
    return PurchasesDatabaseModule_ProvidePurchasesRepositoryFactory.providePurchasesRepository(purchasesDatabaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), providePurchaseDaoProvider.get());
  }

  private FirebaseManager firebaseManager() {
    return new FirebaseManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Built through UtilsModule with only the Context; InAppHelper is its consumer here.
  private CurrencyConversionHelper currencyConversionHelper() {
    return UtilsModule_ProvideCurrencyConversionHelperFactory.provideCurrencyConversionHelper(utilsModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Seven dependencies: purchases repository, Firebase manager, remote config, currency
  // conversion, ads revenue and events. A first call builds the purchases chain (ids 18, 17, 16)
  // plus ids 19 and 20 if they are not cached yet.
  private InAppHelper createInAppHelper() {
    return new InAppHelper(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), providePurchasesRepositoryProvider.get(), firebaseManagerProvider.get(), remoteConfigHelperProvider.get(), provideCurrencyConversionHelperProvider.get(), adsRevenueHelperProvider.get(), appEventsHelperProvider.get());
  }

  private BannerManager bannerManager() {
    return new BannerManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), remoteConfigHelperProvider.get(), appEventsHelperProvider.get(), adsRevenueHelperProvider.get());
  }

  // Widest constructor in the graph. Example: the first adsManager() call runs id 9, which in turn
  // requests ids 10, 2, 12, 13, 14, 15, 5, 21, 1 and 0, building every ad helper and InAppHelper
  // before AdsManager itself.
  private AdsManager createAdsManager() {
    return new AdsManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), interstitialHelperProvider.get(), remoteConfigHelperProvider.get(), appOpenAdManagerProvider.get(), nativeAdManagerProvider.get(), rewordedVideoHelperProvider.get(), inAppHelperProvider.get(), provideUtilsProvider.get(), bannerManagerProvider.get(), sharedPrefsManagerProvider.get(), appEventsHelperProvider.get());
  }

  // The wallpapers chain follows the same three-step pattern: database (id 25), category DAO (id
  // 24), repository (id 23).
  private WallpapersDatabase wallpapersDatabase() {
    return WallpapersDatabaseModule_ProvideWallpapersDatabaseFactory.provideWallpapersDatabase(wallpapersDatabaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private WallpapersCategoryDAO wallpapersCategoryDAO() {
    return WallpapersDatabaseModule_ProvideWallpaperCategoryDaoFactory.provideWallpaperCategoryDao(wallpapersDatabaseModule, provideWallpapersDatabaseProvider.get());
  }

  private WallpapersRepository createWallpapersRepository() {
    return WallpapersDatabaseModule_ProvideWallpapersRepositoryFactory.provideWallpapersRepository(wallpapersDatabaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideWallpaperCategoryDaoProvider.get());
  }

  // Live wallpapers chain: database (id 28), DAO (id 27), repository (id 26); the repository is
  // also shared with LiveWallpaperDataProcessor and NetworkService.
  private LiveWallpaperDatabase liveWallpaperDatabase() {
    return LiveWallpapersDatabaseModule_ProvideLiveWallpapersDatabaseFactory.provideLiveWallpapersDatabase(liveWallpapersDatabaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private LiveWallpaperDAO liveWallpaperDAO() {
    return LiveWallpapersDatabaseModule_ProvideLiveWallpaperCategoryDaoFactory.provideLiveWallpaperCategoryDao(liveWallpapersDatabaseModule, provideLiveWallpapersDatabaseProvider.get());
  }

  private LiveWallpaperRepository createLiveWallpaperRepository() {
    return LiveWallpapersDatabaseModule_ProvideLiveWallpapersRepositoryFactory.provideLiveWallpapersRepository(liveWallpapersDatabaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideLiveWallpaperCategoryDaoProvider.get());
  }

  // Needs the ringtones, wallpapers and live wallpapers repositories plus Utils, DecryptionHelper
  // and AppEventsHelper, so a first networkService() call can open three databases.
  private NetworkService createNetworkService() {
    return NetworkServiceModule_ProvideNetworkServiceFactory.provideNetworkService(networkServiceModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideRingtonesRepositoryProvider.get(), provideWallpapersRepositoryProvider.get(), provideLiveWallpapersRepositoryProvider.get(), provideUtilsProvider.get(), decryptionHelperProvider.get(), appEventsHelperProvider.get());
  }

  private RateHelper createRateHelper() {
    return new RateHelper(sharedPrefsManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private PermissionsManager createPermissionsManager() {
    return new PermissionsManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), sharedPrefsManagerProvider.get());
  }

  // Built from the Context alone, with no link to other bindings in this graph.
  private DownloadManager createDownloadManager() {
    return new DownloadManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private UserSettings createUserSettings() {
    return new UserSettings(sharedPrefsManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Each parser takes only the Context; the matching data processor combines it with Utils,
  // DecryptionHelper and its feature's repository.
  private LiveWallpaperParser liveWallpaperParser() {
    return new LiveWallpaperParser(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Live wallpaper processor and NetworkService share the same cached repository and
  // DecryptionHelper instances.
  private LiveWallpaperDataProcessor createLiveWallpaperDataProcessor() {
    return new LiveWallpaperDataProcessor(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideUtilsProvider.get(), decryptionHelperProvider.get(), liveWallpaperParserProvider.get(), provideLiveWallpapersRepositoryProvider.get());
  }

  private CallScreenParser callScreenParser() {
    return new CallScreenParser(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Call screen chain: database (id 40), DAO (id 39), repository (id 38); the processor (id 36)
  // also needs the parser (id 37).
  private CallScreenDatabase callScreenDatabase() {
    return CallScreenDatabaseModule_ProvideCallScreenDatabaseFactory.provideCallScreenDatabase(callScreenDatabaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private CallScreenDAO callScreenDAO() {
    return CallScreenDatabaseModule_ProvideCallScreenDaoFactory.provideCallScreenDao(callScreenDatabaseModule, provideCallScreenDatabaseProvider.get());
  }

  private CallScreenRepository createCallScreenRepository() {
    return CallScreenDatabaseModule_ProvideCallScreenRepositoryFactory.provideCallScreenRepository(callScreenDatabaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideCallScreenDaoProvider.get());
  }

  // Same five-argument shape as the other data processors: Context, Utils, DecryptionHelper,
  // parser and repository, in that order.
  private CallScreenDataProcessor createCallScreenDataProcessor() {
    return new CallScreenDataProcessor(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideUtilsProvider.get(), decryptionHelperProvider.get(), callScreenParserProvider.get(), provideCallScreenRepositoryProvider.get());
  }

  // Video player (id 42), built from the same ExoPlayerModule as the ringtone player but cached
  // under its own id, so the two are separate instances.
  private SimpleExoPlayer videoPlayerSimpleExoPlayer() {
    return ExoPlayerModule_ProvideExoPlayerForVideoFactory.provideExoPlayerForVideo(exoPlayerModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Takes only the video player, so it never touches the Context or any database.
  private VideoService createVideoService() {
    return new VideoService(provideExoPlayerForVideoProvider.get());
  }

  // Unit converter chain: database (id 45), category DAO (id 44), repository (id 43), with parser
  // (id 47) and processor (id 46) on top.
  private UnitConverterDatabase unitConverterDatabase() {
    return UnitConverterDatabaseModule_ProvideUnitConverterDatabaseFactory.provideUnitConverterDatabase(unitConverterDatabaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private UnitConverterCategoryDAO unitConverterCategoryDAO() {
    return UnitConverterDatabaseModule_ProvideUnitConverterCategoryDaoFactory.provideUnitConverterCategoryDao(unitConverterDatabaseModule, provideUnitConverterDatabaseProvider.get());
  }

  private UnitConverterRepository createUnitConverterRepository() {
    return UnitConverterDatabaseModule_ProvideUnitConverterRepositoryFactory.provideUnitConverterRepository(unitConverterDatabaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideUnitConverterCategoryDaoProvider.get());
  }

  private UnitConverterParser unitConverterParser() {
    return new UnitConverterParser(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private UnitConverterDataProcessor createUnitConverterDataProcessor() {
    return new UnitConverterDataProcessor(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideUtilsProvider.get(), decryptionHelperProvider.get(), unitConverterParserProvider.get(), provideUnitConverterRepositoryProvider.get());
  }

  // No provider wraps this parser; it is called directly from createStickersDataProcessor, so it
  // is created only as often as that processor is, once per component given the DoubleCheck around
  // id 48.
  private StickersParser stickersParser() {
    return new StickersParser(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Stickers chain: database (id 51), DAO (id 50), repository (id 49).
  private StickersDatabase stickersDatabase() {
    return StickersDatabaseModule_ProvideStickersDatabaseFactory.provideStickersDatabase(stickersDatabaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private StickersDAO stickersDAO() {
    return StickersDatabaseModule_ProvideStickersDaoFactory.provideStickersDao(stickersDatabaseModule, provideStickersDatabaseProvider.get());
  }

  private StickersRepository createStickersRepository() {
    return StickersDatabaseModule_ProvideStickersRepositoryFactory.provideStickersRepository(stickersDatabaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideStickersDaoProvider.get());
  }

  // Differs from the other processors by constructing its parser inline via stickersParser()
  // instead of reading a cached parser provider.
  private StickersDataProcessor createStickersDataProcessor() {
    return new StickersDataProcessor(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideUtilsProvider.get(), decryptionHelperProvider.get(), stickersParser(), provideStickersRepositoryProvider.get());
  }

  // Calls the static AppModule factory with just the Context; no AppModule instance is involved,
  // which is why the Builder's appModule method stores nothing.
  private MusicServiceConnection createMusicServiceConnection() {
    return AppModule_ProvideMusicServiceConnectionFactory.provideMusicServiceConnection(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private ClassicalMusicParser classicalMusicParser() {
    return new ClassicalMusicParser(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Classical music chain: database (id 57), DAO (id 56), repository (id 55). The repository feeds
  // both the data processor (id 53) and MusicSource (id 62).
  private ClassicalMusicDatabase classicalMusicDatabase() {
    return ClassicalMusicDatabaseModule_ProvideClassicalMusicDatabaseFactory.provideClassicalMusicDatabase(classicalMusicDatabaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private ClassicalMusicDAO classicalMusicDAO() {
    return ClassicalMusicDatabaseModule_ProvideCategoryDaoFactory.provideCategoryDao(classicalMusicDatabaseModule, provideClassicalMusicDatabaseProvider.get());
  }

  private ClassicalMusicRepository createClassicalMusicRepository() {
    return ClassicalMusicDatabaseModule_ProvideClassicalMusicRepositoryFactory.provideClassicalMusicRepository(classicalMusicDatabaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), classicalMusicCategoryDaoProvider.get());
  }

  private ClassicalMusicDataProcessor createClassicalMusicDataProcessor() {
    return new ClassicalMusicDataProcessor(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideUtilsProvider.get(), decryptionHelperProvider.get(), classicalMusicParserProvider.get(), provideClassicalMusicRepositoryProvider.get());
  }

  // Built from SharedPrefsManager alone; MainActivity is its consumer here.
  private UtilsSubscriptions utilsSubscriptions() {
    return new UtilsSubscriptions(sharedPrefsManagerProvider.get());
  }

  // Data source factory (id 59) for the foreground music service, built from the background player
  // module and the Context.
  private DefaultDataSourceFactory defaultDataSourceFactory() {
    return BackgroundMusicPlayerModule_ProvideDateSourceFactoryFactory.provideDateSourceFactory(backgroundMusicPlayerModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Requests AudioAttributes (id 61) before building the player, so the attributes object is
  // created and cached on the first background player request.
  private SimpleExoPlayer backgroundMusicServicePlayerSimpleExoPlayer() {
    return BackgroundMusicPlayerModule_ProvideBackgroundExoPlayerFactory.provideBackgroundExoPlayer(backgroundMusicPlayerModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideAudioAttributesProvider.get());
  }

  // Links the background playback path to the classical music repository, so injecting
  // ForegroundMusicService can open the classical music database.
  private MusicSource musicSource() {
    return BackgroundMusicPlayerModule_ProvideMusicSourceFactory.provideMusicSource(backgroundMusicPlayerModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideClassicalMusicRepositoryProvider.get());
  }

  // Parameters are unused; every provider reads module fields through singletonC at get time. The
  // assignment order follows dependencies but is not required, because nothing calls get here;
  // what matters is that all 63 fields are set before the constructor returns.
  private void initialize(final ApplicationContextModule applicationContextModuleParam,
      final ExoPlayerModule exoPlayerModuleParam, final UtilsModule utilsModuleParam,
      final RingtonesDatabaseModule ringtonesDatabaseModuleParam,
      final PurchasesDatabaseModule purchasesDatabaseModuleParam,
      final NetworkServiceModule networkServiceModuleParam,
      final WallpapersDatabaseModule wallpapersDatabaseModuleParam,
      final LiveWallpapersDatabaseModule liveWallpapersDatabaseModuleParam,
      final CallScreenDatabaseModule callScreenDatabaseModuleParam,
      final UnitConverterDatabaseModule unitConverterDatabaseModuleParam,
      final StickersDatabaseModule stickersDatabaseModuleParam,
      final ClassicalMusicDatabaseModule classicalMusicDatabaseModuleParam,
      final BackgroundMusicPlayerModule backgroundMusicPlayerModuleParam) {
    // Each SwitchingProvider id must match its case in the switch below. The cast there is
    // unchecked, so pairing a field with the wrong id compiles and fails only later, with a
    // ClassCastException where the value is used.
    this.sharedPrefsManagerProvider = DoubleCheck.provider(new SwitchingProvider<SharedPrefsManager>(singletonC, 1));
    this.appEventsHelperProvider = DoubleCheck.provider(new SwitchingProvider<AppEventsHelper>(singletonC, 0));
    this.remoteConfigHelperProvider = DoubleCheck.provider(new SwitchingProvider<RemoteConfigHelper>(singletonC, 2));
    // Ringtone player (id 4); the video (id 42) and background (id 60) players below are separate
    // providers of the same type.
    this.provideExoPlayerProvider = DoubleCheck.provider(new SwitchingProvider<SimpleExoPlayer>(singletonC, 4));
    this.provideUtilsProvider = DoubleCheck.provider(new SwitchingProvider<Utils>(singletonC, 5));
    this.provideRingtonesDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<RingtonesDatabase>(singletonC, 8));
    this.provideCategoryDaoProvider = DoubleCheck.provider(new SwitchingProvider<CategoryDAO>(singletonC, 7));
    this.provideRingtonesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RingtonesRepository>(singletonC, 6));
    this.musicServiceProvider = DoubleCheck.provider(new SwitchingProvider<MusicService>(singletonC, 3));
    this.adsRevenueHelperProvider = DoubleCheck.provider(new SwitchingProvider<AdsRevenueHelper>(singletonC, 11));
    this.interstitialHelperProvider = DoubleCheck.provider(new SwitchingProvider<InterstitialHelper>(singletonC, 10));
    this.appOpenAdManagerProvider = DoubleCheck.provider(new SwitchingProvider<AppOpenAdManager>(singletonC, 12));
    this.nativeAdManagerProvider = DoubleCheck.provider(new SwitchingProvider<NativeAdManager>(singletonC, 13));
    this.rewordedVideoHelperProvider = DoubleCheck.provider(new SwitchingProvider<RewordedVideoHelper>(singletonC, 14));
    this.providePurchasesDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<PurchasesDatabase>(singletonC, 18));
    this.providePurchaseDaoProvider = DoubleCheck.provider(new SwitchingProvider<PurchaseDao>(singletonC, 17));
    this.providePurchasesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PurchasesRepository>(singletonC, 16));
    this.firebaseManagerProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseManager>(singletonC, 19));
    this.provideCurrencyConversionHelperProvider = DoubleCheck.provider(new SwitchingProvider<CurrencyConversionHelper>(singletonC, 20));
    this.inAppHelperProvider = DoubleCheck.provider(new SwitchingProvider<InAppHelper>(singletonC, 15));
    this.bannerManagerProvider = DoubleCheck.provider(new SwitchingProvider<BannerManager>(singletonC, 21));
    this.adsManagerProvider = DoubleCheck.provider(new SwitchingProvider<AdsManager>(singletonC, 9));
    this.provideWallpapersDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<WallpapersDatabase>(singletonC, 25));
    this.provideWallpaperCategoryDaoProvider = DoubleCheck.provider(new SwitchingProvider<WallpapersCategoryDAO>(singletonC, 24));
    this.provideWallpapersRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<WallpapersRepository>(singletonC, 23));
    this.provideLiveWallpapersDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<LiveWallpaperDatabase>(singletonC, 28));
    this.provideLiveWallpaperCategoryDaoProvider = DoubleCheck.provider(new SwitchingProvider<LiveWallpaperDAO>(singletonC, 27));
    this.provideLiveWallpapersRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LiveWallpaperRepository>(singletonC, 26));
    // DecryptionHelper (id 29) has no dependencies; its case constructs it directly.
    this.decryptionHelperProvider = DoubleCheck.provider(new SwitchingProvider<DecryptionHelper>(singletonC, 29));
    this.provideNetworkServiceProvider = DoubleCheck.provider(new SwitchingProvider<NetworkService>(singletonC, 22));
    this.rateHelperProvider = DoubleCheck.provider(new SwitchingProvider<RateHelper>(singletonC, 30));
    this.permissionsManagerProvider = DoubleCheck.provider(new SwitchingProvider<PermissionsManager>(singletonC, 31));
    this.downloadManagerProvider = DoubleCheck.provider(new SwitchingProvider<DownloadManager>(singletonC, 32));
    this.userSettingsProvider = DoubleCheck.provider(new SwitchingProvider<UserSettings>(singletonC, 33));
    this.liveWallpaperParserProvider = DoubleCheck.provider(new SwitchingProvider<LiveWallpaperParser>(singletonC, 35));
    this.liveWallpaperDataProcessorProvider = DoubleCheck.provider(new SwitchingProvider<LiveWallpaperDataProcessor>(singletonC, 34));
    this.callScreenParserProvider = DoubleCheck.provider(new SwitchingProvider<CallScreenParser>(singletonC, 37));
    this.provideCallScreenDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<CallScreenDatabase>(singletonC, 40));
    this.provideCallScreenDaoProvider = DoubleCheck.provider(new SwitchingProvider<CallScreenDAO>(singletonC, 39));
    this.provideCallScreenRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CallScreenRepository>(singletonC, 38));
    this.callScreenDataProcessorProvider = DoubleCheck.provider(new SwitchingProvider<CallScreenDataProcessor>(singletonC, 36));
    this.provideExoPlayerForVideoProvider = DoubleCheck.provider(new SwitchingProvider<SimpleExoPlayer>(singletonC, 42));
    this.videoServiceProvider = DoubleCheck.provider(new SwitchingProvider<VideoService>(singletonC, 41));
    this.provideUnitConverterDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<UnitConverterDatabase>(singletonC, 45));
    this.provideUnitConverterCategoryDaoProvider = DoubleCheck.provider(new SwitchingProvider<UnitConverterCategoryDAO>(singletonC, 44));
    this.provideUnitConverterRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UnitConverterRepository>(singletonC, 43));
    this.unitConverterParserProvider = DoubleCheck.provider(new SwitchingProvider<UnitConverterParser>(singletonC, 47));
    this.unitConverterDataProcessorProvider = DoubleCheck.provider(new SwitchingProvider<UnitConverterDataProcessor>(singletonC, 46));
    this.provideStickersDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<StickersDatabase>(singletonC, 51));
    this.provideStickersDaoProvider = DoubleCheck.provider(new SwitchingProvider<StickersDAO>(singletonC, 50));
    this.provideStickersRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<StickersRepository>(singletonC, 49));
    this.stickersDataProcessorProvider = DoubleCheck.provider(new SwitchingProvider<StickersDataProcessor>(singletonC, 48));
    this.provideMusicServiceConnectionProvider = DoubleCheck.provider(new SwitchingProvider<MusicServiceConnection>(singletonC, 52));
    this.classicalMusicParserProvider = DoubleCheck.provider(new SwitchingProvider<ClassicalMusicParser>(singletonC, 54));
    this.provideClassicalMusicDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<ClassicalMusicDatabase>(singletonC, 57));
    this.classicalMusicCategoryDaoProvider = DoubleCheck.provider(new SwitchingProvider<ClassicalMusicDAO>(singletonC, 56));
    this.provideClassicalMusicRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ClassicalMusicRepository>(singletonC, 55));
    this.classicalMusicDataProcessorProvider = DoubleCheck.provider(new SwitchingProvider<ClassicalMusicDataProcessor>(singletonC, 53));
    this.utilsSubscriptionsProvider = DoubleCheck.provider(new SwitchingProvider<UtilsSubscriptions>(singletonC, 58));
    this.provideDateSourceFactoryProvider = DoubleCheck.provider(new SwitchingProvider<DefaultDataSourceFactory>(singletonC, 59));
    this.provideAudioAttributesProvider = DoubleCheck.provider(new SwitchingProvider<AudioAttributes>(singletonC, 61));
    // Set after the AudioAttributes provider (id 61), which the background player factory reads
    // when first called.
    this.provideBackgroundExoPlayerProvider = DoubleCheck.provider(new SwitchingProvider<SimpleExoPlayer>(singletonC, 60));
    this.provideMusicSourceProvider = DoubleCheck.provider(new SwitchingProvider<MusicSource>(singletonC, 62));
  }

  // Leaves the passed application instance untouched; it returns without doing anything.
  @Override
  public void injectBaseApplication(BaseApplication baseApplication) {
  }

  // Each accessor returns the cached instance from its provider. The first call may build a whole
  // chain; later calls, from any thread, get the same object from DoubleCheck.
  @Override
  public AppEventsHelper appEventsHelper() {
    return appEventsHelperProvider.get();
  }

  @Override
  public RemoteConfigHelper remoteConfigHelper() {
    return remoteConfigHelperProvider.get();
  }

  @Override
  public MusicService musicService() {
    // Example: musicService() on a fresh graph runs id 3, which builds the ringtone player,
    // SharedPrefsManager, AppEventsHelper, Utils and the ringtones database, DAO and repository
    // before MusicService.
    return musicServiceProvider.get();
  }

  @Override
  public SharedPrefsManager sharedPrefsManager() {
    return sharedPrefsManagerProvider.get();
  }

  @Override
  public AdsManager adsManager() {
    // Calling this first builds every ad-related singleton and InAppHelper. Later adsManager()
    // calls return the same AdsManager.
    return adsManagerProvider.get();
  }

  @Override
  public InAppHelper inAppHelper() {
    return inAppHelperProvider.get();
  }

  @Override
  public NetworkService networkService() {
    // May open the ringtones, wallpapers and live wallpapers databases on first call, so it should
    // not be the first call on a thread that must stay responsive.
    return provideNetworkServiceProvider.get();
  }

  @Override
  public RingtonesRepository ringtonesRepository() {
    return provideRingtonesRepositoryProvider.get();
  }

  // The accessor name spells rewarded while the provider and type spell reworded; both refer to
  // the same id 14 binding.
  @Override
  public RewordedVideoHelper rewardedVideoHelper() {
    return rewordedVideoHelperProvider.get();
  }

  @Override
  public Utils utils() {
    return provideUtilsProvider.get();
  }

  @Override
  public RateHelper rateHelper() {
    return rateHelperProvider.get();
  }

  @Override
  public PermissionsManager permissionsManager() {
    return permissionsManagerProvider.get();
  }

  @Override
  public DownloadManager downloadManager() {
    return downloadManagerProvider.get();
  }

  @Override
  public UserSettings userSettings() {
    return userSettingsProvider.get();
  }

  @Override
  public WallpapersRepository wallpapersRepository() {
    return provideWallpapersRepositoryProvider.get();
  }

  @Override
  public LiveWallpaperRepository liveWallpaperRepository() {
    return provideLiveWallpapersRepositoryProvider.get();
  }

  @Override
  public LiveWallpaperDataProcessor liveWallpaperDataProcessor() {
    return liveWallpaperDataProcessorProvider.get();
  }

  @Override
  public CallScreenDataProcessor callScreenDataProcessor() {
    return callScreenDataProcessorProvider.get();
  }

  @Override
  public CallScreenRepository callScreenRepository() {
    return provideCallScreenRepositoryProvider.get();
  }

  @Override
  public VideoService videoService() {
    return videoServiceProvider.get();
  }

  @Override
  public UnitConverterRepository unitConverterRepository() {
    return provideUnitConverterRepositoryProvider.get();
  }

  @Override
  public UnitConverterDataProcessor unitConverterDataProcessor() {
    return unitConverterDataProcessorProvider.get();
  }

  @Override
  public StickersDataProcessor stickersDataProcessor() {
    return stickersDataProcessorProvider.get();
  }

  @Override
  public StickersRepository stickersRepository() {
    return provideStickersRepositoryProvider.get();
  }

  @Override
  public MusicServiceConnection musicServiceConnection() {
    // Returns the same connection instance that is injected into MainActivity and
    // DialogStillListening.
    return provideMusicServiceConnectionProvider.get();
  }

  @Override
  public ClassicalMusicDataProcessor classicalMusicDataProcessor() {
    return classicalMusicDataProcessorProvider.get();
  }

  @Override
  public ClassicalMusicRepository classicalMusicRepository() {
    return provideClassicalMusicRepositoryProvider.get();
  }

  // Returns a new builder per call, and each build creates a separate retained component, each
  // with its own lifecycle provider.
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(singletonC);
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    // New builder per call; the caller must supply a Service before build or the build fails.
    return new ServiceCBuilder(singletonC);
  }

  // Builds a retained component. It needs nothing but the singleton component it comes from.
  private static final class ActivityRetainedCBuilder implements BaseApplication_HiltComponents.ActivityRetainedC.Builder {
    /**
     * Passed on to each retained component so its children can reach the singleton providers.
     */
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private ActivityRetainedCBuilder(DaggerBaseApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public BaseApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonC);
    }
  }

  // Builder for a view component attached to a fragment. It inherits its parent chain from the
  // FragmentCImpl that created it and needs only the View.
  private static final class ViewWithFragmentCBuilder implements BaseApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // Rejects null immediately with a NullPointerException, so a missing view is caught at the
      // setter rather than at build.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public BaseApplication_HiltComponents.ViewWithFragmentC build() {
      // Fails with an IllegalStateException naming View if view() was never called, which prevents
      // building a component without its seed.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Same shape as the fragment-bound view builder but with no fragment; created by
  // ActivityCImpl.viewComponentBuilder.
  private static final class ViewCBuilder implements BaseApplication_HiltComponents.ViewC.Builder {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public BaseApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      // The View is passed to the component's constructor, which does not keep it; the injection
      // methods there read only singleton providers.
      return new ViewCImpl(singletonC, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Requires a SavedStateHandle; build throws if savedStateHandle() was not called first.
  private static final class ViewModelCBuilder implements BaseApplication_HiltComponents.ViewModelC.Builder {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public BaseApplication_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonC, activityRetainedCImpl, savedStateHandle);
    }
  }

  // Requires an Activity; the built ActivityCImpl shares this builder's retained component with
  // its sibling activity components.
  private static final class ActivityCBuilder implements BaseApplication_HiltComponents.ActivityC.Builder {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public BaseApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonC, activityRetainedCImpl, activity);
    }
  }

  // Requires a Fragment; the built FragmentCImpl keeps references to its activity and retained
  // parents for its own child builders.
  private static final class FragmentCBuilder implements BaseApplication_HiltComponents.FragmentC.Builder {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public BaseApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Holds the chain of parents but exposes no injection methods, so building it injects nothing;
  // the view argument is not stored.
  private static final class ViewWithFragmentCImpl extends BaseApplication_HiltComponents.ViewWithFragmentC {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // Fragment-scoped component. It keeps its parents so it can delegate view model factory creation
  // and build child view components.
  private static final class FragmentCImpl extends BaseApplication_HiltComponents.FragmentC {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the owning activity component, so fragments and their activity use a factory
      // configured the same way, with the same application and empty key set.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Routes to the private helper that performs the actual field injection.
     */
    @Override
    public void injectDialogStillListening(DialogStillListening dialogStillListening) {
      injectDialogStillListening2(dialogStillListening);
    }

    /**
     * Returns without touching the dialog; no members are injected for this type.
     */
    @Override
    public void injectDialogWikipediaExternalData(
        DialogWikipediaExternalData dialogWikipediaExternalData) {
    }

    /**
     * Returns without touching the fragment; no members are injected for this type.
     */
    @Override
    public void injectLanguagesFragment(LanguagesFragment languagesFragment) {
    }

    private DialogStillListening injectDialogStillListening2(
        DialogStillListening instance) {
      // Injects the shared singleton MusicServiceConnection, the same instance MainActivity
      // receives.
      DialogStillListening_MembersInjector.injectMusicServiceConnection(instance, singletonC.provideMusicServiceConnectionProvider.get());
      return instance;
    }
  }

  // Requires a Service; build throws an IllegalStateException if service() was not called.
  private static final class ServiceCBuilder implements BaseApplication_HiltComponents.ServiceC.Builder {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private Service service;

    private ServiceCBuilder(DaggerBaseApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public BaseApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      // The Service is handed to the component's constructor, which does not store it; injection
      // reads only singleton providers.
      return new ServiceCImpl(singletonC, service);
    }
  }

  // View-scoped component for views not tied to a fragment; its three injection methods each
  // delegate to a private helper.
  private static final class ViewCImpl extends BaseApplication_HiltComponents.ViewC {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public void injectConsentCustomView(ConsentCustomView consentCustomView) {
      injectConsentCustomView2(consentCustomView);
    }

    @Override
    public void injectPromoNotificationView(PromoNotificationView promoNotificationView) {
      injectPromoNotificationView2(promoNotificationView);
    }

    @Override
    public void injectSectionChooser(SectionChooser sectionChooser) {
      injectSectionChooser2(sectionChooser);
    }

    private ConsentCustomView injectConsentCustomView2(ConsentCustomView instance) {
      // ConsentCustomView gets the shared Utils instance.
      ConsentCustomView_MembersInjector.injectUtils(instance, singletonC.provideUtilsProvider.get());
      return instance;
    }

    /**
     * Receives nine singletons. A first call can build InAppHelper with the purchases chain and
     * open the ringtones, wallpapers, call screen and live wallpapers databases before the view is
     * filled.
     */
    private PromoNotificationView injectPromoNotificationView2(PromoNotificationView instance) {
      PromoNotificationView_MembersInjector.injectRemoteConfigHelper(instance, singletonC.remoteConfigHelperProvider.get());
      PromoNotificationView_MembersInjector.injectInAppHelper(instance, singletonC.inAppHelperProvider.get());
      PromoNotificationView_MembersInjector.injectRingtonesRepository(instance, singletonC.provideRingtonesRepositoryProvider.get());
      PromoNotificationView_MembersInjector.injectWallpapersRepository(instance, singletonC.provideWallpapersRepositoryProvider.get());
      PromoNotificationView_MembersInjector.injectCallScreenRepository(instance, singletonC.provideCallScreenRepositoryProvider.get());
      PromoNotificationView_MembersInjector.injectLiveWallpapersRepository(instance, singletonC.provideLiveWallpapersRepositoryProvider.get());
      PromoNotificationView_MembersInjector.injectRewardedVideoHelper(instance, singletonC.rewordedVideoHelperProvider.get());
      PromoNotificationView_MembersInjector.injectAppEventsHelper(instance, singletonC.appEventsHelperProvider.get());
      PromoNotificationView_MembersInjector.injectUtils(instance, singletonC.provideUtilsProvider.get());
      return instance;
    }

    private SectionChooser injectSectionChooser2(SectionChooser instance) {
      // SectionChooser gets only the shared AppEventsHelper.
      SectionChooser_MembersInjector.injectAppEventsHelper(instance, singletonC.appEventsHelperProvider.get());
      return instance;
    }
  }

  // Activity-scoped component. It keeps no per-activity state; it builds fragment, view and view
  // model builders that share its retained parent.
  private static final class ActivityCImpl extends BaseApplication_HiltComponents.ActivityC {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectConsentActivity(ConsentActivity consentActivity) {
      injectConsentActivity2(consentActivity);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new internal factory per call from the Application, an empty key set and a fresh
      // ViewModelCBuilder tied to this activity's retained component.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), ImmutableSet.<String>of(), new ViewModelCBuilder(singletonC, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Empty, matching the empty key set in the factory above and the empty view model map, so
      // this graph registers no view models.
      return ImmutableSet.<String>of();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Fresh builder per call; each build creates a separate view model component under the same
      // retained parent.
      return new ViewModelCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Injects three singletons; each get builds its object on first use if no one else has.
     */
    private ConsentActivity injectConsentActivity2(ConsentActivity instance) {
      ConsentActivity_MembersInjector.injectSharedPrefsManager(instance, singletonC.sharedPrefsManagerProvider.get());
      ConsentActivity_MembersInjector.injectUtils(instance, singletonC.provideUtilsProvider.get());
      ConsentActivity_MembersInjector.injectAppEventsHelper(instance, singletonC.appEventsHelperProvider.get());
      return instance;
    }

    /**
     * Injects eleven singletons. The adsManager get builds the full ad stack and InAppHelper, and
     * the classical music repository get opens that database, if they are not cached yet.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectAppEventsHelper(instance, singletonC.appEventsHelperProvider.get());
      MainActivity_MembersInjector.injectRingtonesRepository(instance, singletonC.provideRingtonesRepositoryProvider.get());
      MainActivity_MembersInjector.injectUserSettings(instance, singletonC.userSettingsProvider.get());
      MainActivity_MembersInjector.injectSharedPrefsManager(instance, singletonC.sharedPrefsManagerProvider.get());
      MainActivity_MembersInjector.injectUtilsSubscriptions(instance, singletonC.utilsSubscriptionsProvider.get());
      MainActivity_MembersInjector.injectRemoteConfigHelper(instance, singletonC.remoteConfigHelperProvider.get());
      MainActivity_MembersInjector.injectUtils(instance, singletonC.provideUtilsProvider.get());
      MainActivity_MembersInjector.injectAdsManager(instance, singletonC.adsManagerProvider.get());
      MainActivity_MembersInjector.injectInAppHelper(instance, singletonC.inAppHelperProvider.get());
      MainActivity_MembersInjector.injectMusicServiceConnection(instance, singletonC.provideMusicServiceConnectionProvider.get());
      MainActivity_MembersInjector.injectClassicalMusicRepository(instance, singletonC.provideClassicalMusicRepositoryProvider.get());
      return instance;
    }
  }

  // Holds its parents and returns an empty view model map; the SavedStateHandle passed in is not
  // stored.
  private static final class ViewModelCImpl extends BaseApplication_HiltComponents.ViewModelC {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private ViewModelCImpl(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Immutable and empty, so no view model key resolves to a provider here.
      return ImmutableMap.<String, javax.inject.Provider<ViewModel>>of();
    }
  }

  // Retained-scope component. It caches one ActivityRetainedLifecycle per instance and creates
  // activity builders that share it.
  private static final class ActivityRetainedCImpl extends BaseApplication_HiltComponents.ActivityRetainedC {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedCImpl(DaggerBaseApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
      // Must run in the constructor so lifecycleProvider is set before
      // getActivityRetainedLifecycle or any child can read it.
      initialize();

    }

    private void initialize() {
      // DoubleCheck makes the lifecycle a single instance per retained component; separate
      // retained components each get their own.
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonC, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Returns the same lifecycle object on every call for this retained component.
      return lifecycleProvider.get();
    }

    /**
     * Retained-scope counterpart of the singleton SwitchingProvider; it knows only id 0.
     */
    private static final class SwitchingProvider<T> implements javax.inject.Provider<T> {
      private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          // Any id other than 0 is a wiring error and fails fast with an AssertionError carrying
          // the bad id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Service-scoped component; it injects ForegroundMusicService from singleton providers only.
  private static final class ServiceCImpl extends BaseApplication_HiltComponents.ServiceC {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        Service serviceParam) {
      this.singletonC = singletonC;


    }

    @Override
    public void injectForegroundMusicService(ForegroundMusicService foregroundMusicService) {
      injectForegroundMusicService2(foregroundMusicService);
    }

    /**
     * Example: on a fresh graph this builds the data source factory (id 59), AudioAttributes (id
     * 61), the background player (id 60), the classical music database, DAO and repository (ids
     * 57, 56, 55) and MusicSource (id 62).
     */
    private ForegroundMusicService injectForegroundMusicService2(
        ForegroundMusicService instance) {
      ForegroundMusicService_MembersInjector.injectDataSourceFactory(instance, singletonC.provideDateSourceFactoryProvider.get());
      ForegroundMusicService_MembersInjector.injectExoPlayer(instance, singletonC.provideBackgroundExoPlayerProvider.get());
      ForegroundMusicService_MembersInjector.injectMusicSource(instance, singletonC.provideMusicSourceProvider.get());
      return instance;
    }
  }

  // Single Provider class for every singleton binding; the integer id picks which factory runs.
  // Paired with DoubleCheck in initialize, the switch for a given id runs at most once per
  // component.
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final int id;

    SwitchingProvider(DaggerBaseApplication_HiltComponents_SingletonC singletonC, int id) {
      this.singletonC = singletonC;
      this.id = id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
      // Example: sharedPrefsManager() on a fresh graph calls DoubleCheck, which calls get with id
      // 1, reaching case 1 and createSharedPrefsManager. The result is stored, so case 1 does not
      // run again for this component.
      switch (id) {
        case 0: // com.landetor.core.events.AppEventsHelper 
        return (T) singletonC.createAppEventsHelper();

        case 1: // com.landetor.core.sharedprefs.SharedPrefsManager 
        return (T) singletonC.createSharedPrefsManager();

        case 2: // com.landetor.core.firebase.RemoteConfigHelper 
        return (T) singletonC.createRemoteConfigHelper();

        case 3: // com.landetor.core.exoplayer.MusicService 
        return (T) singletonC.createMusicService();

        // Ids 4, 42 and 60 all yield SimpleExoPlayer but call different factory methods, so they
        // produce different players.
        case 4: // com.google.android.exoplayer2.SimpleExoPlayer 
        return (T) singletonC.ringtonePlayerSimpleExoPlayer();

        case 5: // com.landetor.core.utils.Utils 
        return (T) singletonC.createUtils();

        case 6: // com.landetor.core.database.ringtones.repository.RingtonesRepository 
        return (T) singletonC.createRingtonesRepository();

        case 7: // com.landetor.core.database.ringtones.CategoryDAO 
        return (T) singletonC.categoryDAO();

        case 8: // com.landetor.core.database.ringtones.RingtonesDatabase 
        return (T) singletonC.ringtonesDatabase();

        case 9: // com.landetor.core.ads.AdsManager 
        return (T) singletonC.createAdsManager();

        case 10: // com.landetor.core.ads.interstitial.InterstitialHelper 
        return (T) singletonC.interstitialHelper();

        case 11: // com.landetor.core.ads.ltv.AdsRevenueHelper 
        return (T) singletonC.adsRevenueHelper();

        case 12: // com.landetor.core.ads.appopen.AppOpenAdManager 
        return (T) singletonC.appOpenAdManager();

        case 13: // com.landetor.core.ads.nativeads.NativeAdManager 
        return (T) singletonC.nativeAdManager();

        case 14: // com.landetor.core.ads.video.RewordedVideoHelper 
        return (T) singletonC.rewordedVideoHelper();

        case 15: // com.landetor.core.inapp.billing.InAppHelper 
        return (T) singletonC.createInAppHelper();

        case 16: // db.PurchasesRepository 
        return (T) singletonC.purchasesRepository();

        case 17: // db.PurchaseDao 
        return (T) singletonC.purchaseDao();

        case 18: // db.PurchasesDatabase 
        return (T) singletonC.purchasesDatabase();

        case 19: // com.landetor.core.firebase.FirebaseManager 
        return (T) singletonC.firebaseManager();

        case 20: // com.currencyconv.currencyconverter.CurrencyConversionHelper 
        return (T) singletonC.currencyConversionHelper();

        case 21: // com.landetor.core.ads.banner.BannerManager 
        return (T) singletonC.bannerManager();

        case 22: // com.landetor.core.network.NetworkService 
        return (T) singletonC.createNetworkService();

        case 23: // com.landetor.core.database.wallpapers.repository.WallpapersRepository 
        return (T) singletonC.createWallpapersRepository();

        case 24: // com.landetor.core.database.wallpapers.WallpapersCategoryDAO 
        return (T) singletonC.wallpapersCategoryDAO();

        case 25: // com.landetor.core.database.wallpapers.WallpapersDatabase 
        return (T) singletonC.wallpapersDatabase();

        case 26: // com.landetor.core.database.livewallpapers.repository.LiveWallpaperRepository 
        return (T) singletonC.createLiveWallpaperRepository();

        case 27: // com.landetor.core.database.livewallpapers.LiveWallpaperDAO 
        return (T) singletonC.liveWallpaperDAO();

        case 28: // com.landetor.core.database.livewallpapers.LiveWallpaperDatabase 
        return (T) singletonC.liveWallpaperDatabase();

        // Built directly with its no-argument constructor; no module or Context is involved.
        case 29: // com.landetor.core.decryption.DecryptionHelper 
        return (T) new DecryptionHelper();

        case 30: // com.landetor.core.utils.RateHelper 
        return (T) singletonC.createRateHelper();

        case 31: // com.landetor.core.permissions.PermissionsManager 
        return (T) singletonC.createPermissionsManager();

        case 32: // com.landetor.core.download.DownloadManager 
        return (T) singletonC.createDownloadManager();

        case 33: // com.landetor.core.usersettings.UserSettings 
        return (T) singletonC.createUserSettings();

        case 34: // com.landetor.core.network.LiveWallpaperDataProcessor 
        return (T) singletonC.createLiveWallpaperDataProcessor();

        case 35: // com.landetor.core.network.parser.livewallpaper.LiveWallpaperParser 
        return (T) singletonC.liveWallpaperParser();

        case 36: // com.landetor.core.network.CallScreenDataProcessor 
        return (T) singletonC.createCallScreenDataProcessor();

        case 37: // com.landetor.core.network.parser.callscreen.CallScreenParser 
        return (T) singletonC.callScreenParser();

        case 38: // com.landetor.core.database.callscreen.repository.CallScreenRepository 
        return (T) singletonC.createCallScreenRepository();

        case 39: // com.landetor.core.database.callscreen.CallScreenDAO 
        return (T) singletonC.callScreenDAO();

        case 40: // com.landetor.core.database.callscreen.CallScreenDatabase 
        return (T) singletonC.callScreenDatabase();

        case 41: // com.landetor.core.exoplayer.VideoService 
        return (T) singletonC.createVideoService();

        case 42: // com.google.android.exoplayer2.SimpleExoPlayer 
        return (T) singletonC.videoPlayerSimpleExoPlayer();

        case 43: // com.landetor.core.database.unitconverter.repository.UnitConverterRepository 
        return (T) singletonC.createUnitConverterRepository();

        case 44: // com.landetor.core.database.unitconverter.UnitConverterCategoryDAO 
        return (T) singletonC.unitConverterCategoryDAO();

        case 45: // com.landetor.core.database.unitconverter.UnitConverterDatabase 
        return (T) singletonC.unitConverterDatabase();

        case 46: // com.landetor.core.network.UnitConverterDataProcessor 
        return (T) singletonC.createUnitConverterDataProcessor();

        case 47: // com.landetor.core.network.parser.unitconverter.UnitConverterParser 
        return (T) singletonC.unitConverterParser();

        case 48: // com.landetor.core.network.parser.stickers.StickersDataProcessor 
        return (T) singletonC.createStickersDataProcessor();

        case 49: // com.landetor.core.database.stickers.repository.StickersRepository 
        return (T) singletonC.createStickersRepository();

        case 50: // com.landetor.core.database.stickers.StickersDAO 
        return (T) singletonC.stickersDAO();

        case 51: // com.landetor.core.database.stickers.StickersDatabase 
        return (T) singletonC.stickersDatabase();

        case 52: // com.landetor.core.exoplayer.foregroundplayer.MusicServiceConnection 
        return (T) singletonC.createMusicServiceConnection();

        case 53: // com.landetor.core.network.ClassicalMusicDataProcessor 
        return (T) singletonC.createClassicalMusicDataProcessor();

        case 54: // com.landetor.core.network.parser.classicalmusic.ClassicalMusicParser 
        return (T) singletonC.classicalMusicParser();

        case 55: // com.landetor.core.database.classicalmusic.repository.ClassicalMusicRepository 
        return (T) singletonC.createClassicalMusicRepository();

        case 56: // com.landetor.core.database.classicalmusic.ClassicalMusicDAO 
        return (T) singletonC.classicalMusicDAO();

        case 57: // com.landetor.core.database.classicalmusic.ClassicalMusicDatabase 
        return (T) singletonC.classicalMusicDatabase();

        case 58: // com.landetor.core.inapp.UtilsSubscriptions 
        return (T) singletonC.utilsSubscriptions();

        case 59: // com.google.android.exoplayer2.upstream.DefaultDataSourceFactory 
        return (T) singletonC.defaultDataSourceFactory();

        case 60: // com.google.android.exoplayer2.SimpleExoPlayer 
        return (T) singletonC.backgroundMusicServicePlayerSimpleExoPlayer();

        case 61: // com.google.android.exoplayer2.audio.AudioAttributes 
        // Calls the module factory directly with singletonC's module; there is no private wrapper
        // method for this binding.
        return (T) BackgroundMusicPlayerModule_ProvideAudioAttributesFactory.provideAudioAttributes(singletonC.backgroundMusicPlayerModule);

        case 62: // com.landetor.core.exoplayer.foregroundplayer.MusicSource 
        return (T) singletonC.musicSource();

        // Reached only if a SwitchingProvider is constructed with an id outside 0 to 62; the
        // AssertionError reports that id.
        default: throw new AssertionError(id);
      }
    }
  }

  // Collects module instances before the graph exists. Only ApplicationContextModule is mandatory;
  // build creates defaults for the rest.
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private ExoPlayerModule exoPlayerModule;

    private UtilsModule utilsModule;

    private RingtonesDatabaseModule ringtonesDatabaseModule;

    private PurchasesDatabaseModule purchasesDatabaseModule;

    private NetworkServiceModule networkServiceModule;

    private WallpapersDatabaseModule wallpapersDatabaseModule;

    private LiveWallpapersDatabaseModule liveWallpapersDatabaseModule;

    private CallScreenDatabaseModule callScreenDatabaseModule;

    private UnitConverterDatabaseModule unitConverterDatabaseModule;

    private StickersDatabaseModule stickersDatabaseModule;

    private ClassicalMusicDatabaseModule classicalMusicDatabaseModule;

    private BackgroundMusicPlayerModule backgroundMusicPlayerModule;

    private Builder() {
    }

    /**
     * Null-checks the argument and returns the builder without storing it, since no factory in
     * this graph takes an AppModule instance.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Must be called before build; passing null throws a NullPointerException right here.
     */
    public Builder applicationContextModule(
        ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Builder backgroundMusicPlayerModule(
        BackgroundMusicPlayerModule backgroundMusicPlayerModule) {
      this.backgroundMusicPlayerModule = Preconditions.checkNotNull(backgroundMusicPlayerModule);
      return this;
    }

    public Builder callScreenDatabaseModule(CallScreenDatabaseModule callScreenDatabaseModule) {
      this.callScreenDatabaseModule = Preconditions.checkNotNull(callScreenDatabaseModule);
      return this;
    }

    public Builder classicalMusicDatabaseModule(
        ClassicalMusicDatabaseModule classicalMusicDatabaseModule) {
      this.classicalMusicDatabaseModule = Preconditions.checkNotNull(classicalMusicDatabaseModule);
      return this;
    }

    public Builder exoPlayerModule(ExoPlayerModule exoPlayerModule) {
      this.exoPlayerModule = Preconditions.checkNotNull(exoPlayerModule);
      return this;
    }

    public Builder liveWallpapersDatabaseModule(
        LiveWallpapersDatabaseModule liveWallpapersDatabaseModule) {
      this.liveWallpapersDatabaseModule = Preconditions.checkNotNull(liveWallpapersDatabaseModule);
      return this;
    }

    public Builder networkServiceModule(NetworkServiceModule networkServiceModule) {
      this.networkServiceModule = Preconditions.checkNotNull(networkServiceModule);
      return this;
    }

    public Builder purchasesDatabaseModule(PurchasesDatabaseModule purchasesDatabaseModule) {
      this.purchasesDatabaseModule = Preconditions.checkNotNull(purchasesDatabaseModule);
      return this;
    }

    public Builder ringtonesDatabaseModule(RingtonesDatabaseModule ringtonesDatabaseModule) {
      this.ringtonesDatabaseModule = Preconditions.checkNotNull(ringtonesDatabaseModule);
      return this;
    }

    public Builder stickersDatabaseModule(StickersDatabaseModule stickersDatabaseModule) {
      this.stickersDatabaseModule = Preconditions.checkNotNull(stickersDatabaseModule);
      return this;
    }

    public Builder unitConverterDatabaseModule(
        UnitConverterDatabaseModule unitConverterDatabaseModule) {
      this.unitConverterDatabaseModule = Preconditions.checkNotNull(unitConverterDatabaseModule);
      return this;
    }

    public Builder utilsModule(UtilsModule utilsModule) {
      this.utilsModule = Preconditions.checkNotNull(utilsModule);
      return this;
    }

    public Builder wallpapersDatabaseModule(WallpapersDatabaseModule wallpapersDatabaseModule) {
      this.wallpapersDatabaseModule = Preconditions.checkNotNull(wallpapersDatabaseModule);
      return this;
    }

    /**
     * Assigns default modules into the builder's own fields. Calling build twice therefore reuses
     * those module instances but returns two components with separate singletons.
     */
    public BaseApplication_HiltComponents.SingletonC build() {
      // Fails with an IllegalStateException if applicationContextModule() was not called, before
      // any default module is created.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Each optional module gets a plain new instance only when the caller did not supply one, so
      // a module passed in (for example a substitute) is kept as is.
      if (exoPlayerModule == null) {
        this.exoPlayerModule = new ExoPlayerModule();
      }
      if (utilsModule == null) {
        this.utilsModule = new UtilsModule();
      }
      if (ringtonesDatabaseModule == null) {
        this.ringtonesDatabaseModule = new RingtonesDatabaseModule();
      }
      if (purchasesDatabaseModule == null) {
        this.purchasesDatabaseModule = new PurchasesDatabaseModule();
      }
      if (networkServiceModule == null) {
        this.networkServiceModule = new NetworkServiceModule();
      }
      if (wallpapersDatabaseModule == null) {
        this.wallpapersDatabaseModule = new WallpapersDatabaseModule();
      }
      if (liveWallpapersDatabaseModule == null) {
        this.liveWallpapersDatabaseModule = new LiveWallpapersDatabaseModule();
      }
      if (callScreenDatabaseModule == null) {
        this.callScreenDatabaseModule = new CallScreenDatabaseModule();
      }
      if (unitConverterDatabaseModule == null) {
        this.unitConverterDatabaseModule = new UnitConverterDatabaseModule();
      }
      if (stickersDatabaseModule == null) {
        this.stickersDatabaseModule = new StickersDatabaseModule();
      }
      if (classicalMusicDatabaseModule == null) {
        this.classicalMusicDatabaseModule = new ClassicalMusicDatabaseModule();
      }
      if (backgroundMusicPlayerModule == null) {
        this.backgroundMusicPlayerModule = new BackgroundMusicPlayerModule();
      }
      // Passes the modules in the constructor's parameter order, which differs from the field
      // declaration order; swapping two same-shaped arguments would not compile, since each has a
      // distinct type.
      return new DaggerBaseApplication_HiltComponents_SingletonC(applicationContextModule, exoPlayerModule, utilsModule, ringtonesDatabaseModule, purchasesDatabaseModule, networkServiceModule, wallpapersDatabaseModule, liveWallpapersDatabaseModule, callScreenDatabaseModule, unitConverterDatabaseModule, stickersDatabaseModule, classicalMusicDatabaseModule, backgroundMusicPlayerModule);
    }
  }
}
