/*
 * Declares the Dagger component tree that Hilt uses to inject this app. SingletonC is the root and
 * installs the app-wide modules. Subcomponents are scoped to retained activity state, activities,
 * view models, fragments, views, views inside fragments and services. Each builder module names
 * one subcomponent as a child of the component that installs it, and binds that child's Builder to
 * Hilt's matching builder interface, so the parent can create the child on demand. The chain runs
 * SingletonC → ActivityRetainedC → ActivityC → FragmentC → ViewWithFragmentC, with ViewModelC
 * under ActivityRetainedC, ViewC under ActivityC and ServiceC under SingletonC.
 */
package com.landetor.classes;

import com.landetor.classes.di.DynamicModuleDependencies;
import com.landetor.classes.ui.customview.ConsentCustomView_GeneratedInjector;
import com.landetor.classes.ui.customview.PromoNotificationView_GeneratedInjector;
import com.landetor.classes.ui.customview.SectionChooser_GeneratedInjector;
import com.landetor.classes.ui.dialog.DialogStillListening_GeneratedInjector;
import com.landetor.classes.ui.dialog.DialogWikipediaExternalData_GeneratedInjector;
import com.landetor.classes.ui.fragment.LanguagesFragment_GeneratedInjector;
import com.landetor.core.di.hilt.backgroundmusicplayer.AppModule;
import com.landetor.core.di.hilt.backgroundmusicplayer.BackgroundMusicPlayerModule;
import com.landetor.core.di.hilt.databases.CallScreenDatabaseModule;
import com.landetor.core.di.hilt.databases.ClassicalMusicDatabaseModule;
import com.landetor.core.di.hilt.databases.LiveWallpapersDatabaseModule;
import com.landetor.core.di.hilt.databases.NetworkServiceModule;
import com.landetor.core.di.hilt.databases.PurchasesDatabaseModule;
import com.landetor.core.di.hilt.databases.RingtonesDatabaseModule;
import com.landetor.core.di.hilt.databases.StickersDatabaseModule;
import com.landetor.core.di.hilt.databases.UnitConverterDatabaseModule;
import com.landetor.core.di.hilt.databases.WallpapersDatabaseModule;
import com.landetor.core.di.hilt.musicplayer.ExoPlayerModule;
import com.landetor.core.di.hilt.utils.UtilsModule;
import com.landetor.core.exoplayer.foregroundplayer.ForegroundMusicService_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * A collection of components used by the base Hilt classes.
 */
public final class BaseApplication_HiltComponents {
  /**
   * The private constructor keeps this class from being instantiated; it only groups the nested
   * component and module types.
   */
  private BaseApplication_HiltComponents() {
  }

  /**
   * SingletonC installs this module, which makes ActivityRetainedC its child. Code that asks for
   * an ActivityRetainedComponentBuilder then receives ActivityRetainedC's own Builder without
   * naming the concrete type.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
  @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * ActivityRetainedC installs this module, so each activity component is created from, and can
   * see the bindings of, a retained component.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
  @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * ActivityRetainedC also installs this module, so ViewModelC is a sibling of ActivityC: it sees
   * retained and singleton bindings but none bound only in activity scope.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
  @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * ActivityC installs this module, so fragment components hang below an activity component and
   * inherit its bindings.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
  @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * ActivityC installs this module as well, so ViewC serves views attached directly to an activity
   * rather than through a fragment.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
  @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * FragmentC installs this module, so a ViewWithFragmentC can only be built once a fragment
   * component exists.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
  @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * SingletonC installs this module directly, so services skip the activity levels and see only
   * singleton-scoped bindings.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
  @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          BackgroundMusicPlayerModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          CallScreenDatabaseModule.class,
          ClassicalMusicDatabaseModule.class,
          ExoPlayerModule.class,
          LiveWallpapersDatabaseModule.class,
          NetworkServiceModule.class,
          PurchasesDatabaseModule.class,
          RingtonesDatabaseModule.class,
          StickersDatabaseModule.class,
          UnitConverterDatabaseModule.class,
          UtilsModule.class,
          WallpapersDatabaseModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements BaseApplication_GeneratedInjector,
      DynamicModuleDependencies,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * ActivityRetainedC implements ActivityRetainedComponent, the Hilt level that outlives
   * individual activity instances across configuration changes. It also exposes the activity
   * builder and the retained lifecycle through its entry points.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Extending Hilt's builder type is what lets the @Binds in ActivityRetainedCBuilderModule hand
    // this Builder out.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * ConsentActivity and MainActivity are injected from this component, since it implements their
   * injector interfaces. The default view-model factory entry points are also exposed here, so
   * activities can obtain Hilt view models.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements ConsentActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * HiltViewModelFactory reads the view-model factories through this component's entry point, so
   * each view model's dependencies come from ViewModelC and its ancestors.
   */
  @Subcomponent(
      modules = HiltWrapper_HiltViewModelFactory_ViewModelModule.class
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * DialogStillListening, DialogWikipediaExternalData and LanguagesFragment are injected here.
   * They can use fragment, activity, retained and singleton bindings.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements DialogStillListening_GeneratedInjector,
      DialogWikipediaExternalData_GeneratedInjector,
      LanguagesFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * ConsentCustomView, PromoNotificationView and SectionChooser are injected here. With no modules
   * of its own, ViewC offers only what ActivityC and its ancestors bind.
   */
  @Subcomponent
  public abstract static class ViewC implements ConsentCustomView_GeneratedInjector,
      PromoNotificationView_GeneratedInjector,
      SectionChooser_GeneratedInjector,
      ViewComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * ViewWithFragmentC has no modules and no injector interfaces of its own. It is the child that
   * FragmentC's builder module creates, and it inherits fragment-level bindings.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * ForegroundMusicService is injected here, and only singleton bindings plus any bound on this
   * level are available to it.
   */
  @Subcomponent
  public abstract static class ServiceC implements ForegroundMusicService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * This Builder is what ServiceCBuilderModule binds to ServiceComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
