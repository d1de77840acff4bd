/*
 * Shows one category's wallpapers, the favorites or a search result in a swipeable pager, with
 * loaded native ads mixed in at their set positions, and lets the user save the shown image or set
 * it as wallpaper. Navigation arguments pick the source list and the wallpaper to open. The list
 * LiveData feeds onViewDataChange, which merges in the ads, submits the list to the adapter and,
 * on the first non-empty list, jumps to the clicked wallpaper. Page-change callbacks cross-fade
 * three background images (previous, current, next) during a swipe and rebind their URLs once
 * scrolling settles. Save and set-as pass an offline check and a category-lock gate before the
 * view model runs them; its ImageUsageEvent replies drive loaders, snackbars, error dialogs and
 * ads.
 */
package com.landetor.wallpapers.ui.fragments

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.landetor.classes.di.DynamicModuleDependencies
import com.landetor.common.ui.base.BaseDialogClass
import com.landetor.common.ui.base.BaseFragment
import com.landetor.common.ui.communication.viewevents.NavigationUserEvents
import com.landetor.common.ui.communication.viewevents.PremiumUserEvents
import com.landetor.common.ui.communication.viewmodels.InterFragmentCommunicationModel
import com.landetor.common.ui.constants.CategoryLockTypeEnum
import com.landetor.common.ui.extensions.observe
import com.landetor.common.ui.livedata.ConnectionLiveData
import com.landetor.common.ui.utils.HorizontalMarginItemDecoration
import com.landetor.common.ui.utils.transformations.ZoomOutPageTransformer
import com.landetor.core.ads.AdsManager
import com.landetor.core.ads.nativeads.BaseNativeAd
import com.landetor.core.ads.video.RewordedVideoHelper
import com.landetor.core.ads.video.RewordedVideoUIStates
import com.landetor.core.database.wallpapers.relations.WallpaperFullCategoryData
import com.landetor.core.database.wallpapers.relations.WallpaperFullData
import com.landetor.core.database.wallpapers.repository.WallpapersRepository
import com.landetor.core.events.AppEventsHelper
import com.landetor.core.inapp.billing.InAppHelper
import com.landetor.core.navigation.NavigationState
import com.landetor.core.navigation.NavigationStateManager
import com.landetor.core.navigation.UserInteractionEnabledState
import com.landetor.core.permissions.PermissionsManager
import com.landetor.core.utils.Utils
import com.landetor.wallpapers.R
import com.landetor.wallpapers.databinding.SingleWallpaperFragmentBinding
import com.landetor.wallpapers.ui.adapter.ImagePagerAdapter
import com.landetor.wallpapers.ui.dialogs.DialogCategoryUnlocked
import com.landetor.wallpapers.ui.viewevent.ImageUsageEvent
import com.landetor.wallpapers.ui.viewmodels.SingleWallpaperViewModel
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.EntryPoints
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.math.abs

/**
 * onInitDependencyInjection must run before onInitDataBinding, because the view model's
 * dependencies and the adapter are built from the fields it fills. Both must run before
 * onViewCreated, which reads imagePagerAdapter and viewModel.
 */
class SingleWallpaperFragment :
    BaseFragment<SingleWallpaperFragmentBinding, SingleWallpaperViewModel>(R.layout.single_wallpaper_fragment) {

    init {
        Timber.tag(SingleWallpaperFragment::class.java.name)
    }

    /**
     * Scoped to the activity, so the events posted here (go-pro, dialog requests, confetti) reach
     * observers outside this fragment.
     */
    private val communicationModel: InterFragmentCommunicationModel by activityViewModels()
    private val args: SingleWallpaperFragmentArgs by navArgs()

    /**
     * Direction of the current swipe. It is true when the drag starts with an offset above 0.5,
     * which means the previous page is coming in: ViewPager2 then reports the lower position with
     * an offset falling from near 1.
     */
    var viewPagerInLeftPart: Boolean = false
    /**
     * Offset from the previous onPageScrolled call. A value within 0.05 of zero marks the start of
     * a new drag, and only then is the direction flag re-evaluated.
     */
    var tempPositionOffsetViewPager: Float = 0.0f

    /**
     * Set after the first non-empty list has moved the pager to the clicked wallpaper. Later list
     * updates keep the user's page, and native ad changes are ignored until this is true.
     */
    var initialPositionSet = false
    /**
     * -1 means no page has been selected yet; onPageSelected uses that to bind the background
     * images at once on the first selection. It is saved and restored under "lastPagerIndex".
     */
    var lastSelectedPageIndex = -1
    var isUserPremium = false
    /**
     * Stays false until the lock observer registered after the category load reports, so before
     * that the lock gate lets actions through.
     */
    var categoryIsLocked = false
    /**
     * Filled asynchronously in onViewCreated. The premium and unlocked dialogs read it, and
     * reading it before the load finishes throws UninitializedPropertyAccessException.
     */
    lateinit var categoryFullData: WallpaperFullCategoryData
    var isOnline = true
    /**
     * Wallpaper count of the category as text, passed to the premium dialog.
     */
    var numOfItemsLabel = ""

    lateinit var imagePagerAdapter: ImagePagerAdapter

    /**
     * Created only after a successful gallery save and kept so onDestroy can dismiss it.
     */
    lateinit var snackBarWithDownloadMassage: Snackbar

    /**
     * Null when args.singleWallpaperType matches no entry; every when on it then falls to the
     * category branch.
     */
    var singleWallpaperFragType: SingleWallpaperFragType? = null
    lateinit var lastClickedWallpaperId: String

    lateinit var rewordedVideoManager: RewordedVideoHelper
    lateinit var adsManager: AdsManager
    lateinit var appEventsHelper: AppEventsHelper
    lateinit var inAppHelper: InAppHelper
    lateinit var wallpapersRepository: WallpapersRepository
    lateinit var permissionsManager: PermissionsManager


    /**
     * Lock type from getCategoryLockType, compared against CategoryLockTypeEnum values in the
     * gates and in unlockCategory.
     */
    private var lockType = 1

    /**
     * type is the integer carried in the navigation arguments.
     */
    enum class SingleWallpaperFragType(val type: Int, val span: Int) {
        FROM_CATEGORY(0, 1), FROM_FAVORITES(1, 2), FROM_SEARCH(2, 2);

        companion object {
            private val VALUES = values()

            /**
             * Throws NoSuchElementException for an unknown type, whereas getByValue returns null;
             * onViewCreated uses getByValue.
             */
            fun valueOf(type: Int) = values().first { it.type == type }

            fun getByValue(value: Int) = VALUES.find { it.type == value }
        }
    }

    /**
     * Pulls the singletons from the application's Hilt entry point. onInitDataBinding, onResume
     * and the handlers read these lateinit fields, so this has to run first.
     */
    override fun onInitDependencyInjection() {
        val hiltEntryPoint =
            EntryPoints.get(requireActivity().application, DynamicModuleDependencies::class.java)
        rewordedVideoManager = hiltEntryPoint.rewardedVideoHelper()
        adsManager = hiltEntryPoint.adsManager()
        appEventsHelper = hiltEntryPoint.appEventsHelper()
        inAppHelper = hiltEntryPoint.inAppHelper()
        wallpapersRepository = hiltEntryPoint.wallpapersRepository()
        permissionsManager = hiltEntryPoint.permissionsManager()
    }

    internal fun RefreshCatLockState(categoryIsLocked: Boolean) {
        Timber.i("RefreshCatLockState " + categoryIsLocked)
        this.categoryIsLocked = categoryIsLocked.not()
    }

    internal fun isUserPremiumStateChanged(isUserPremium: Boolean) {
        this@SingleWallpaperFragment.isUserPremium = isUserPremium
    }


    /**
     * viewModel is read inside try so that, on any exception, the key is still written with None.
     * onViewCreated casts this key back without a null check, so it must always be present.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            outState.putSerializable("lastWllpSetAsInvokeType", viewModel.lastInvokeType)
        } catch (e: Exception) {
            outState.putSerializable(
                "lastWllpSetAsInvokeType",
                SingleWallpaperViewModel.Companion.UseImageInvokeType.None
            )
        }
        outState.putInt("lastPagerIndex", lastSelectedPageIndex)
    }

    /**
     * On every resume, asks the ads manager to prepare pager native ads, the set-as interstitial,
     * the bottom and banner ads and the rewarded video, so they are ready before the user acts
     * here.
     */
    override fun onResume() {
        super.onResume()
        adsManager.addWallpaperViewPagerAds()
        adsManager.loadSetAsInterstitialIfNeeded()
        adsManager.addFixBottomAd()
        adsManager.loadBannerAd()
        adsManager.loadRewardedAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Raises the root view's elevation so it draws above sibling views in the same container.
        ViewCompat.setTranslationZ(requireView(), 101f)
        // Global flag that is true while this view exists; onDestroyView clears it.
        Utils.singleWallpaperFragmentWasActive = true
        // After recreation, restores the pending action type so retryFunction can replay it, along
        // with the page index used for background images.
        if (savedInstanceState != null) {
            viewModel.lastInvokeType = savedInstanceState.getSerializable("lastWllpSetAsInvokeType") as SingleWallpaperViewModel.Companion.UseImageInvokeType
            lastSelectedPageIndex = savedInstanceState.getInt("lastPagerIndex")
        }

        // Null values are ignored, so isOnline keeps its last known value, which is true at start.
        ConnectionLiveData(requireCompatActivity()).observe(viewLifecycleOwner) { isConnected ->
            isConnected?.let {
                isOnline = it
            }
        }


        // A completed rewarded video unlocks the category: it shows the unlocked dialog, then asks
        // the view model to store the category as unlocked.
        rewordedVideoManager.videoAdState.observe(viewLifecycleOwner) {
            when (it) {
                RewordedVideoUIStates.Reworded -> {
                    Timber.v("Video Reworded")
                    fireCategoryUnlockedDialog()
                    viewModel.updateCategoryLockState(args.categoryId, false)
                }
                else -> {
                }
            }
        }

        singleWallpaperFragType = SingleWallpaperFragType.getByValue(args.singleWallpaperType)

        lastClickedWallpaperId = args.wallpaperId

        // The lock-state and premium observers are registered only after the category loads, so
        // until then categoryIsLocked and isUserPremium keep their defaults.
        lifecycleScope.launch {
            categoryFullData = viewModel.getCategoryByCategoryId(
                args.categoryId,
                Utils.GetCurrentLocale(requireActivity())
            )
            numOfItemsLabel = categoryFullData.category.number_of_wallpapers.toString()
            observe(viewModel.IscategoryLocked(args.categoryId), ::RefreshCatLockState)
            observe(viewModel.isUserPremium(), ::isUserPremiumStateChanged)
        }

        // Keeps one page built on each side of the current one. ZoomOutPageTransformer receives
        // the current item's margin plus the visible width of the next item as a single distance.
        viewBinding.wallpaperviewpager.offscreenPageLimit = 1
        val pageMarginPx =
            resources.getDimension(R.dimen.viewpager_current_item_horizontal_margin)
        val offsetPx =
            resources.getDimension(R.dimen.viewpager_next_item_visible)
        viewBinding.wallpaperviewpager.setPageTransformer(
            ZoomOutPageTransformer(
                pageMarginPx + offsetPx
            )
        )
        val itemDecoration =
            HorizontalMarginItemDecoration(
                requireActivity(),
                R.dimen.viewpager_current_item_horizontal_margin
            )
        viewBinding.wallpaperviewpager.addItemDecoration(itemDecoration)

        viewBinding.wallpaperviewpager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // A near-zero previous offset means the pager was at rest, so the direction is
                // decided once, from the first offset of the drag. Example: swiping back from page
                // 3 reports position 2 with an offset near 0.95, so the flag becomes true.
                if (abs(tempPositionOffsetViewPager) < 0.05f) {
                    viewPagerInLeftPart =
                        positionOffset > 0.5f
                    Timber.e("Setting uppppppp..... viewPagerInLeftPart")
                }

                // Negating the offset in the backward case lets SetupAlphaForBckgImages tell a
                // backward swipe from a forward one by its sign alone.
                if (viewPagerInLeftPart) {
                    SetupAlphaForBckgImages(-positionOffset, position)
                } else {
                    SetupAlphaForBckgImages(positionOffset, position)
                }
                tempPositionOffsetViewPager = positionOffset
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Commands and navigation state follow each selection at once. Background URLs
                // change here only on the first selection; otherwise they wait for
                // SCROLL_STATE_IDLE, so images don't swap in the middle of a fade.
                SetupCommandsView(position)

                if (lastSelectedPageIndex < 0) {
                    SetupImageSourcesForBackgroundImages(position)
                }

                lastSelectedPageIndex = position
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                Timber.i("onPageScrollStateChanged---> state %s", state)
                when (state) {
                    // When scrolling settles, rebinds the previous, current and next URLs around
                    // the selected page and resets the alphas so the current image is fully
                    // visible.
                    ViewPager2.SCROLL_STATE_IDLE -> SetupImageSourcesForBackgroundImages(
                        lastSelectedPageIndex
                    )
                }
            }
        })

        // imagePagerAdapter is created in onInitDataBinding. If the context is null, the pager
        // gets no adapter.
        viewBinding.wallpaperviewpager.adapter =
            getContext()?.let { imagePagerAdapter }


        // The source list depends on the entry type: search results, favorites, or the category's
        // wallpapers for FROM_CATEGORY and for a null type. All three feed onViewDataChange.
        val categoryLiveData = when (singleWallpaperFragType) {
            SingleWallpaperFragType.FROM_SEARCH -> viewModel.searchLiveData
            SingleWallpaperFragType.FROM_FAVORITES -> viewModel.getFavorites()
            else -> viewModel.getWallpapersByCategoryId(args.categoryId)
        }
        observe(categoryLiveData, ::onViewDataChange)

        observe(viewModel.favStateChangedByUser, ::favStateChangedByUser)

        // Loader, image-use and permission events share one handler, which dispatches on the event
        // subtype.
        observe(viewModel.eventForLoader, ::useImageHandler)

        observe(viewModel.eventForImageUse, ::useImageHandler)

        observe(viewModel.eventForPermissionFragment, ::useImageHandler)

        observe(adsManager.getNativeAdStateChanges(), ::nativeAdStateChanges)

        observe(viewModel.getCategoryLockType(args.categoryId), ::categoryLockTypeReceived)

        // Search results are requested only after searchLiveData is observed, so the refreshed
        // list reaches onViewDataChange.
        if (singleWallpaperFragType == SingleWallpaperFragType.FROM_SEARCH) {
            lifecycleScope.launch {
                viewModel.refreshSearchList(args.lastSearchTerm, args.wallpaperId)
            }
        }

        handleOnBackPressed()

        // On a fresh start the index is -1 and this returns at once. After recreation it also
        // returns while the adapter list is not longer than the index.
        SetupImageSourcesForBackgroundImages(lastSelectedPageIndex)
    }

    private fun handleOnBackPressed() {
        // Registered with the view lifecycle, so the callback goes away with the view; while
        // enabled, it takes back handling away from the activity.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Handle the back button event
                FireSetAsAd(AdsManager.AdModuleType.WALLPAPER_TYPE_BACK_FROM_SINGLE)
                findNavController().popBackStack()
            }
        })
    }

    /**
     * Only pager native ads matter here. The adapter list is stripped of ads and rebuilt through
     * onViewDataChange, so a newly loaded ad gets inserted. Before initialPositionSet is true,
     * nothing happens.
     */
    internal fun nativeAdStateChanges(nativeAdStateChanges: BaseNativeAd.NativeAdStateChanges) {
        if (nativeAdStateChanges.nativeAd.nativeAdScreenType != BaseNativeAd.NativeAdScreenType.WALLPAPER_VIEWPAGER_NATIVE)
            return

        val wallpapersFromAdapter = imagePagerAdapter.currentList.filterIsInstance<WallpaperFullData>()

        if (initialPositionSet)
            onViewDataChange(wallpapersFromAdapter)
    }

    /**
     * Bounds are checked first, then the URLs are cleared so that ad slots and list ends leave
     * null; only WallpaperFullData items supply a preview URL. Example: for [W0, Ad, W2] at
     * position 2, current gets W2's URL, previous stays null (an ad) and next stays null (there is
     * no index 3).
     */
    private fun SetupImageSourcesForBackgroundImages(position: Int) {
        if (position < 0)
            return
        if (imagePagerAdapter.currentList.size <= position)
            return

        viewBinding.currentImageUrl = null
        viewBinding.nextImageUrl = null
        viewBinding.previousImageUrl = null

        if (imagePagerAdapter.currentList[position] is WallpaperFullData) {
            viewBinding.currentImageUrl =
                (imagePagerAdapter.currentList[position] as WallpaperFullData).wallpaper.preview_image_url
        }

        if ((position + 1) < imagePagerAdapter.currentList.size) {
            if (imagePagerAdapter.currentList[position + 1] is WallpaperFullData) {
                viewBinding.nextImageUrl =
                    (imagePagerAdapter.currentList[position + 1] as WallpaperFullData).wallpaper.preview_image_url
            }
        }

        if ((position - 1) >= 0) {
            if (imagePagerAdapter.currentList[position - 1] is WallpaperFullData) {
                viewBinding.previousImageUrl =
                    (imagePagerAdapter.currentList[position - 1] as WallpaperFullData).wallpaper.preview_image_url
            }
        }

        // executePendingBindings applies the new URLs and the alpha reset now rather than on the
        // next frame.
        viewBinding.nextSliderBckgImage.setAlpha(0.0f)
        viewBinding.previousSliderBckgImage.setAlpha(0.0f)
        viewBinding.currentSliderBckgImage.setAlpha(1.0f)
        viewBinding.executePendingBindings()
    }

    /**
     * position must lie inside currentList. A wallpaper page becomes the view model's current item
     * and lastUsedWallpaper, posts BackWithCredits and shows the commands with its favorite flag,
     * which is false when wallpaperFavorites or its flag is null. An ad page posts
     * BackWithOutCredits and hides the commands.
     */
    fun SetupCommandsView(position: Int) {
        Timber.i("onPageSelected---> position %s", position)
        viewModel.currentViewPagerItem = imagePagerAdapter.currentList[position]
        if (imagePagerAdapter.currentList[position] is WallpaperFullData) {
            lastUsedWallpaper =
                imagePagerAdapter.currentList[position] as WallpaperFullData
            NavigationStateManager.navigationState.postValue(
                NavigationState.BackWithCredits
            )
            viewBinding.isFavWallpaper = ((imagePagerAdapter.currentList[position] as WallpaperFullData).wallpaperFavorites?.favorite
                ?: false) == true
        } else {
            NavigationStateManager.navigationState.postValue(
                NavigationState.BackWithOutCredits
            )
            viewBinding.isFavWallpaper = false
        }
        viewBinding.showCommands = imagePagerAdapter.currentList[position] is WallpaperFullData
        viewBinding.executePendingBindings()
    }

    /**
     * Cross-fades the three background layers from a signed offset; within ±0.05 nothing changes.
     * A negative value sets current to its magnitude and previous to the rest, so -0.8 gives
     * current 0.8 and previous 0.2. A positive value gives current the rest and next the value, so
     * 0.3 gives current 0.7 and next 0.3.
     */
    fun SetupAlphaForBckgImages(alphaFactorForCurrent: Float, lastSelectedIndex: Int) {
        Timber.i("position offsetttttt------> $alphaFactorForCurrent")
        if (alphaFactorForCurrent < -0.05) {
            viewBinding.nextSliderBckgImage.setAlpha(0.0f)
            viewBinding.currentSliderBckgImage.setAlpha(abs(alphaFactorForCurrent))
            viewBinding.previousSliderBckgImage.setAlpha(1 - abs(alphaFactorForCurrent))
        } else if (alphaFactorForCurrent > 0.05f) {
            viewBinding.previousSliderBckgImage.setAlpha(0.0f)
            viewBinding.currentSliderBckgImage.setAlpha(1 - abs(alphaFactorForCurrent))
            viewBinding.nextSliderBckgImage.setAlpha(abs(alphaFactorForCurrent))
        }
    }

    internal fun onViewDataChange(listOfWallpapers: List<WallpaperFullData>) {
        Timber.i("onViewDataChange---> %s", listOfWallpapers.size)

        val adapterList = mutableListOf<Any>()
        adapterList.addAll(listOfWallpapers)

        val listSize = listOfWallpapers.size

        adsManager.ReturnAllAdsFromType(BaseNativeAd.NativeAdScreenType.WALLPAPER_VIEWPAGER_NATIVE)
            .let { adsList ->
                Timber.i("adsList size is---> ${adsList.size}")
                // Each loaded list-type pager ad is inserted at its positionInList, in the order
                // the ads manager returns them, so later insertions see earlier ones. Example: 5
                // wallpapers with ads at 2 and 4 give W0 W1 A W2 A W3 W4. Positions at or past the
                // wallpaper count are skipped, which keeps every insertion index within the
                // growing list.
                for (ad in adsList) {
                    if (ad !is BaseNativeAd.ListNativeInterface)
                        continue
                    val positionInList = ad.positionInList
                    if (positionInList < listSize) {
                        if (adsManager.isNativeAdLoaded(ad))
                            adapterList.add(positionInList, ad)
                    }
                }
            }

        // The callback runs once the adapter has committed the new list, so currentItem and the
        // indices refer to that list.
        imagePagerAdapter.submitList(adapterList) {
            when (adapterList.size == 0) {
                true -> {
                    // Leave the screen once the favorites list is empty
                    if (singleWallpaperFragType == SingleWallpaperFragType.FROM_FAVORITES) {
                        // Any exception from finding the controller or navigating up is ignored.
                        try {
                            findNavController().navigateUp()
                        } catch (e: Exception) {
                        }
                    }
                }
                false -> {
                    // First non-empty list only: jumps without animation to the wallpaper the user
                    // opened, then binds the backgrounds for it directly.
                    if (initialPositionSet.not()) {
                        val pos = returnPostionForScroll(
                            adapterList,
                            args.wallpaperId
                        )
                        viewBinding.wallpaperviewpager.setCurrentItem(pos, false)
                        initialPositionSet = true
                        SetupImageSourcesForBackgroundImages(pos)
                    }
                    // Posted so the command view reads the pager's current item after the pending
                    // layout and page change are processed. For favorites, the page transformer is
                    // re-applied to the pages as now laid out.
                    viewBinding.wallpaperviewpager.post {
                        SetupCommandsView(viewBinding.wallpaperviewpager.currentItem)

                        when (singleWallpaperFragType) {
                            SingleWallpaperFragType.FROM_FAVORITES -> {
                                viewBinding.wallpaperviewpager.requestTransform()
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Uses the fields from onInitDependencyInjection. It assigns the base class's viewModel and
     * builds the adapter from it; both are needed before onViewCreated.
     */
    override fun onInitDataBinding() {
        val singleWallpaperViewModel: SingleWallpaperViewModel by viewModels()
        singleWallpaperViewModel.initDependencies(
            wallpapersRepository,
            inAppHelper,
            permissionsManager,
            appEventsHelper,
            requireContext().applicationContext
        )
        viewModel = singleWallpaperViewModel

        imagePagerAdapter = ImagePagerAdapter(adsManager, viewModel)

        viewBinding.viewModel = viewModel
        viewBinding.fragment = this
    }


    /**
     * Returns the index of the first WallpaperFullData whose id matches, counting ad slots, or 0
     * if none matches. Example: [Wa, Ad, Wb] searched for Wb's id returns 2.
     */
    private fun returnPostionForScroll(
        adapterList: List<Any>,
        lastClickedWallpaerId: String
    ): Int {
        var pos = 0

        for (index in adapterList.indices) {
            if (adapterList[index] is WallpaperFullData) {
                if ((adapterList[index] as WallpaperFullData).wallpaper.id == lastClickedWallpaerId) {
                    pos = index
                    break
                }
            }
        }

        return pos
    }

    /**
     * Dispatches the view model's events; subtypes not listed here are ignored.
     */
    internal fun useImageHandler(useImageUsageEvent: ImageUsageEvent) {
        Timber.v("onViewEvent called")

        when (useImageUsageEvent) {
            is ImageUsageEvent.UseImageFromPagerAdapter -> {
                SetAsWallpaper()
            }
            is ImageUsageEvent.UseImageIntentEvent -> {
                // The result arrives in onActivityResult, which shows the set-as ad for
                // ACTIVITY_SET_WALLPAPER.
                startActivityForResult(useImageUsageEvent.intent, useImageUsageEvent.requestCode)

                Timber.v("onViewEvent called for ImageUsageEvent")
            }
            is ImageUsageEvent.GallerySaveNotificationEvent -> {
                Timber.i("GallerySaveNotificationEvent---> %s", useImageUsageEvent.success)

                when (useImageUsageEvent.success) {
                    true -> {
                        // Shown for 1000 ms at the top of snackBarParent, and stored so onDestroy
                        // can dismiss it.
                        snackBarWithDownloadMassage =
                            Snackbar.make(
                                viewBinding.snackBarParent, resources.getString(
                                    com.landetor.core.R.string.snackbar_download_wallpapers
                                ), 1000
                            )
                        setTopLayoutParams(snackBarWithDownloadMassage)
                        snackBarWithDownloadMassage.show()
                    }
                    false -> {
                        // The error dialog offers retryFunction, which replays
                        // viewModel.lastInvokeType.
                        fireErrorDialogOnSetAs()
                    }
                }
            }
            is ImageUsageEvent.ActivateLoader -> {
                // Disables user interaction through the shared NavigationStateManager while a
                // loader is active and enables it again when the loader ends.
                NavigationStateManager.userInteractionState.postValue(
                    when (useImageUsageEvent.activate) {
                        true -> UserInteractionEnabledState.DisabledUserInteraction
                        else -> UserInteractionEnabledState.EnabledUserInteraction
                    }
                )
                // An active loader replaces the matching button with its progress bar. Any other
                // usage type, and the inactive case, restore both buttons.
                if (useImageUsageEvent.activate) {
                    when (useImageUsageEvent.usageType) {
                        SingleWallpaperViewModel.Companion.UseImageInvokeType.SetAsWallPaper -> {
                            viewBinding.imagePagerCommands.progressBarSetWallpaper.visibility =
                                View.VISIBLE
                            viewBinding.imagePagerCommands.setAsBtn.setImageDrawable(null)
                        }
                        SingleWallpaperViewModel.Companion.UseImageInvokeType.Save -> {
                            viewBinding.imagePagerCommands.progressBarSave.visibility =
                                View.VISIBLE
                            viewBinding.imagePagerCommands.saveBtn.visibility = View.GONE
                        }
                        else -> {
                            viewBinding.imagePagerCommands.progressBarSetWallpaper.visibility =
                                View.GONE
                            viewBinding.imagePagerCommands.setAsBtn.setImageDrawable(
                                ContextCompat.getDrawable(
                                    requireContext(), R.drawable.ic_set_as_wallpapers
                                )
                            )

                            viewBinding.imagePagerCommands.progressBarSave.visibility =
                                View.GONE
                            viewBinding.imagePagerCommands.saveBtn.visibility = View.VISIBLE
                        }
                    }
                } else {
                    viewBinding.imagePagerCommands.progressBarSetWallpaper.visibility = View.GONE
                    viewBinding.imagePagerCommands.setAsBtn.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_set_as_wallpapers
                        )
                    )
                    viewBinding.imagePagerCommands.progressBarSave.visibility = View.GONE
                    viewBinding.imagePagerCommands.saveBtn.visibility = View.VISIBLE
                }
            }

            is ImageUsageEvent.GettingImageErrorEvent -> {
                // The set-as ad follows after FireSetAsAd's 300 ms delay, while the error dialog
                // is requested at once.
                FireSetAsAd(AdsManager.AdModuleType.WALLPAPER_TYPE_SET_AS_WLLP)

                fireErrorDialogOnSetAs()
            }

            is ImageUsageEvent.ActivatePermissionsFragment -> {
                navigateToPermissionsFragment()
            }

            else -> {
            }
        }
    }

    /**
     * Only additions to favorites show a toast; removals stay silent.
     */
    internal fun favStateChangedByUser(setedAsFav: Boolean) {
        if (setedAsFav) {
            Toast.makeText(requireActivity(),
                com.landetor.core.R.string.added_to_favorites_toast, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Launched in the view lifecycle scope, so the ad is not shown if the view is destroyed within
     * the 300 ms delay.
     */
    fun FireSetAsAd(adModuleType: AdsManager.AdModuleType){
        viewLifecycleOwner.lifecycleScope.launch {
            delay(300L)
            adsManager.showAdOnSetAs(adModuleType)
        }

    }

    /**
     * Other request codes are ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == SingleWallpaperViewModel.Companion.ACTIVITY_SET_WALLPAPER) {
            FireSetAsAd(AdsManager.AdModuleType.WALLPAPER_TYPE_SET_AS_WLLP)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.v("onRequestPermissionsResult called ")

        // Only the storage and contacts request codes map to a permission. Other codes skip the
        // rationale check.
        val permissionMarker: String? = when (requestCode) {
            PermissionsManager.sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST -> Manifest.permission.WRITE_EXTERNAL_STORAGE
            PermissionsManager.sPERMISSIONS_READ_WRITE_CONTACTS_CONST -> Manifest.permission.WRITE_CONTACTS
            else -> null
        }

        permissionMarker?.let {
            // After a denial, a false rationale result means the system will no longer show the
            // prompt, so the view model is told the settings dialog is needed for this request
            // code. onPermissionResult then runs for every code.
            if (shouldShowRequestPermissionRationale(it).not()) {
                viewModel.markSettingsDialogRequired(requestCode)
            }
        }
        viewModel.onPermissionResult(requireActivity(), this)
    }

    /**
     * Logs the save and the opened wallpaper id, then gates. Offline shows the no-internet dialog,
     * and a locked category for a non-premium user with a non-FREE lock type goes to
     * unlockCategory. Otherwise lastInvokeType is set to Save before saving, so retry and state
     * restore replay the same action.
     */
    fun CheckPermissionAndSaveWallpaper() {
        appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), false, "wallpaper_save_single_list_item")
        appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), false, "used_wallpaper", AppEventsHelper.ParameterObject("item_id", args.wallpaperId))

        if (isOnline.not()) {
            fireNoInternetDialog()
            return
        }

        if (categoryIsLocked && !isUserPremium && lockType != CategoryLockTypeEnum.FREE.value) {
            Timber.i("setUpSetAsOptions categoryIsLocked = true")
            unlockCategory()
        } else {
            viewModel.lastInvokeType = SingleWallpaperViewModel.Companion.UseImageInvokeType.Save
            viewModel.saveWallpaper(requireActivity(), this)
        }
    }

    /**
     * Same gates as CheckPermissionAndSaveWallpaper. On success it records SetAsWallPaper and asks
     * the view model to set the wallpaper.
     */
    fun SetAsWallpaper() {
        appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), false, "wallpaper_set_as_kruzno_dugme")
        appEventsHelper.logEvent(listOf(AppEventsHelper.AnalyticsType.Firebase), false, "used_wallpaper", AppEventsHelper.ParameterObject("item_id", args.wallpaperId))

        if (isOnline.not()) {
            fireNoInternetDialog()
            return
        }

        if (categoryIsLocked && isUserPremium.not() && lockType != CategoryLockTypeEnum.FREE.value) {
            Timber.i("setUpSetAsOptions categoryIsLocked = true")
            unlockCategory()
        } else {
            viewModel.lastInvokeType = SingleWallpaperViewModel.Companion.UseImageInvokeType.SetAsWallPaper
            viewModel.setAsWallpaper()
        }
    }

    internal fun categoryLockTypeReceived(lockType: Int) {
        this.lockType = lockType
    }

    /**
     * Chooses the unlock path by lock type. VIDEO_LOCK and unknown types open the premium dialog
     * through the view model, and PREMIUM posts GoProFromDialog to the shared model. Both callers
     * exclude FREE before calling.
     */
    private fun unlockCategory() {
        when (lockType) {
            CategoryLockTypeEnum.FREE.value -> {
            }
            CategoryLockTypeEnum.VIDEO_LOCK.value -> {
                FireGoPremiumDialog()
            }
            CategoryLockTypeEnum.PREMIUM.value -> {
                communicationModel.goProEvent.postValue(PremiumUserEvents.GoProFromDialog)
            }
            else -> {
                FireGoPremiumDialog()
            }
        }
    }

    /**
     * Reads categoryFullData, so the category load in onViewCreated must have finished.
     */
    fun FireGoPremiumDialog() {
        viewModel.OpenGoPremiumDialog(
            this,
            "${categoryFullData.catName.catName}",
            categoryFullData.category.image_url,
            numOfItemsLabel
        )
    }

    /**
     * Passes the category name and image to the dialog as arguments, then posts the confetti
     * event; it also needs categoryFullData loaded.
     */
    private fun fireCategoryUnlockedDialog() {
        val dialog = DialogCategoryUnlocked()
        val args = Bundle()
        args.putString("categoryName", categoryFullData.catName.catName.toString())
        args.putString("categoryImage", categoryFullData.category.image_url)
        dialog.arguments = args
        dialog.show(
            childFragmentManager, BaseDialogClass.Companion.DialogTags.CategoryUnlockedDialog.toString()
        )
        communicationModel.moduleNavigation.postValue(NavigationUserEvents.CategoryUnlockedKonfetti)
    }

    /**
     * Moves the snackbar to the top of its parent. The cast requires the snackbar's view to sit in
     * a CoordinatorLayout, otherwise it throws ClassCastException.
     */
    fun setTopLayoutParams(sBar: Snackbar) {
        val sbView: View = sBar.view
        val config = sbView.layoutParams as CoordinatorLayout.LayoutParams
        config.gravity = Gravity.TOP

        sbView.layoutParams = config
    }

    /**
     * Tries the permissions action of each entry graph in turn. An action that is not reachable
     * from the current destination throws and is ignored, so the next one is still tried.
     */
    private fun navigateToPermissionsFragment() {
        try {
            findNavController().navigate(R.id.action_global_wllpPermissionsFragment)
        } catch (e: Exception) {
        }
        try {
            findNavController().navigate(R.id.action_global_wllpPermissionsFragmentFavorites)
        } catch (e: Exception) {
        }
        try {
            findNavController().navigate(R.id.action_global_wllpPermissionsFragmentSearch)
        } catch (e: Exception) {
        }
    }

    /**
     * Static, so it is shared by every instance and outlives this fragment; reading it before any
     * wallpaper page was selected throws.
     */
    companion object {
        lateinit var lastUsedWallpaper: WallpaperFullData
    }

    /**
     * Callback for the no-internet and error dialogs. It replays the action recorded in
     * lastInvokeType, which passes the offline and lock gates again; other types do nothing.
     */
    internal fun retryFunction() {
        when (viewModel.lastInvokeType) {
            SingleWallpaperViewModel.Companion.UseImageInvokeType.Save -> {
                CheckPermissionAndSaveWallpaper()
            }
            SingleWallpaperViewModel.Companion.UseImageInvokeType.SetAsWallPaper -> {
                SetAsWallpaper()
            }
            else -> {
            }
        }
    }

    /**
     * Cancel callback for both dialogs; cancelling needs no action.
     */
    internal fun cancelFunction() {}

    /**
     * Settings action of the no-internet dialog.
     */
    internal fun goToWifiSettings() {
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    internal fun onInternetConnected() {
    }

    private fun FireGallerySaveSnackNotif(imageUsageEvent: ImageUsageEvent) {}

    /**
     * Posts the dialog request to the shared model with function references, so the dialog's
     * buttons call back into this instance.
     */
    private fun fireNoInternetDialog() {
        communicationModel.moduleNavigation.postValue(
            NavigationUserEvents.NoInternetConnection(
                ::goToWifiSettings, ::cancelFunction, ::retryFunction, true
            )
        )
    }

    private fun fireErrorDialogOnSetAs() {
        communicationModel.moduleNavigation.postValue(
            NavigationUserEvents.ErrorGettingDataEvent(
                ::retryFunction, ::cancelFunction, true
            )
        )
    }

    /**
     * Dismisses the download snackbar only if one was ever created, since reading an uninitialized
     * lateinit property throws.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::snackBarWithDownloadMassage.isInitialized)
            snackBarWithDownloadMassage.dismiss()
    }

    /**
     * Clears the flag set in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Utils.singleWallpaperFragmentWasActive = false
    }
}
