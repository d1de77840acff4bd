package com.landetor.core.inapp.billing

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.currencyconv.currencyconverter.CurrencyConversionHelper
import com.landetor.common.ui.livedata.SingleLiveData
import com.landetor.core.ads.ltv.AdsRevenueHelper
import com.landetor.core.events.AppEventsHelper
import com.landetor.core.firebase.FirebaseManager
import com.landetor.core.firebase.RemoteConfigHelper
import com.landetor.core.firebase.RemoteConfigHelper.InAppType
import com.landetor.core.firebase.RemoteConfigHelper.SubscriptionLayerType
import com.landetor.core.inapp.UtilsSubscriptions
import com.landetor.core.sharedprefs.SharedPrefsManager
import com.landetor.core.utils.Utils
import dagger.hilt.android.qualifiers.ApplicationContext
import db.PurchaseObject
import db.PurchasesRepository
import java.util.Calendar
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Premium through Google Play Billing: the user is premium while a purchase is kept in the
 * PurchasesRepository, which mirrors what the store reports (at start and on every onResume) and
 * what the user buys. The premium state is also written to Utils.IS_USER_PREMIUM_KEY, which the
 * ad managers read. Without a store nothing is bought or kept.
 */
@Singleton
class InAppHelper @Inject constructor(
    @ApplicationContext val context: Context,
    val purchasesRepository: PurchasesRepository,
    val firebaseManager: FirebaseManager,
    val remoteConfigHelper: RemoteConfigHelper,
    val currencyConversionHelper: CurrencyConversionHelper,
    val adsRevenueHelper: AdsRevenueHelper,
    val appEventsHelper: AppEventsHelper
) : PurchasesUpdatedListener, BillingClientStateListener {

    private val billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()
    /** The repository's writes run here, off the main thread. */
    private val diskIO = Executors.newSingleThreadExecutor()
    private val userPremium: LiveData<Boolean> =
        Transformations.map(purchasesRepository.allPurchasedItems) { it.isNotEmpty() }

    /** After launchPurchase: true once the purchase is made and kept, false when it fails or is cancelled. */
    val purchaseFinished = SingleLiveData<Boolean>()

    init {
        userPremium.observeForever { premium ->
            SharedPrefsManager.preferences(context).edit().putBoolean(Utils.IS_USER_PREMIUM_KEY, premium).apply()
        }
        billingClient.startConnection(this)
    }

    fun isUserPremium(): LiveData<Boolean> = userPremium

    /** Brings the kept purchases up to date with the store, connecting to it first if needed. */
    fun onResume() {
        if (billingClient.isReady) queryPurchases()
        else if (billingClient.connectionState == BillingClient.ConnectionState.DISCONNECTED) billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Timber.v("onBillingSetupFinished %s", billingResult.responseCode)
        if (billingResult.responseCode == BillingResponseCode.OK) queryPurchases()
    }

    override fun onBillingServiceDisconnected() {
        Timber.v("onBillingServiceDisconnected")
    }

    /**
     * Buys premium over the activity: the one time product when the in-app type is DURABLE, else
     * the monthly (or yearly) subscription of the price layer remote config names.
     */
    fun launchPurchase(activity: Activity, yearly: Boolean = false) {
        val inAppType = remoteConfigHelper.getInAppType()
        if (inAppType == InAppType.NO_INAPP || !billingClient.isReady) {
            purchaseFinished.postValue(false)
            return
        }
        val skuType = if (inAppType == InAppType.DURABLE) SkuType.INAPP else SkuType.SUBS
        val sku = when {
            inAppType == InAppType.DURABLE -> LIFETIME_SKU
            yearly -> YEARLY_SKU + remoteConfigHelper.getSubsYearlyLayer().value
            else -> MONTHLY_SKU + remoteConfigHelper.getSubsMonthlyLayer().value
        }
        val params = SkuDetailsParams.newBuilder().setSkusList(listOf(sku)).setType(skuType).build()
        billingClient.querySkuDetailsAsync(params) { result, skuDetails ->
            val details = skuDetails?.firstOrNull()
            if (result.responseCode != BillingResponseCode.OK || details == null ||
                billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build())
                    .responseCode != BillingResponseCode.OK
            ) {
                purchaseFinished.postValue(false)
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val bought = purchases.orEmpty().filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        if (billingResult.responseCode != BillingResponseCode.OK || bought.isEmpty()) {
            purchaseFinished.postValue(false)
            return
        }
        bought.forEach { purchase ->
            keep(purchase)
            if (purchase.skus.any { it !in INAPP_SKUS }) {
                firebaseManager.sendSubsDataToFirestore(purchase.purchaseToken, firebaseManager.fireBaseToken ?: "",
                    purchase.purchaseTime.toString())
            }
        }
        // After the purchases are kept: the writes run in order on diskIO.
        diskIO.execute { purchaseFinished.postValue(true) }
    }

    private fun queryPurchases() {
        for (skuType in listOf(SkuType.INAPP, SkuType.SUBS)) {
            billingClient.queryPurchasesAsync(skuType) { result, purchases ->
                if (result.responseCode == BillingResponseCode.OK) keepOwned(skuType, purchases)
            }
        }
    }

    /** Keeps the paid purchases of the type, and drops the kept ones of it that the store no longer reports. */
    private fun keepOwned(skuType: String, purchases: List<Purchase>) {
        val owned = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        val ownedSkus = owned.flatMap { it.skus }
        val skusOfType = if (skuType == SkuType.INAPP) INAPP_SKUS else SUBS_SKUS
        diskIO.execute { skusOfType.filter { it !in ownedSkus }.forEach(purchasesRepository::deletePurchaseWithSku) }
        owned.forEach(::keep)
        owned.filter { !it.isAutoRenewing && skuType == SkuType.SUBS }.forEach { purchase ->
            val sku = purchase.skus.first()
            UtilsSubscriptions(SharedPrefsManager(context)).setSubscriptionCanceled(sku, periodEnd(purchase, sku))
        }
    }

    private fun keep(purchase: Purchase) {
        diskIO.execute { purchase.skus.forEach { purchasesRepository.insert(PurchaseObject(it, purchase.purchaseToken)) } }
        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient.acknowledgePurchase(params) { Timber.v("acknowledgePurchase %s", it.responseCode) }
        }
    }

    /** The end of the subscription's current period: its purchase time plus whole months or years. */
    private fun periodEnd(purchase: Purchase, sku: String): Long {
        val calendar = Calendar.getInstance().apply { timeInMillis = purchase.purchaseTime }
        val period = if (sku.startsWith(YEARLY_SKU)) Calendar.YEAR else Calendar.MONTH
        while (calendar.timeInMillis <= System.currentTimeMillis()) calendar.add(period, 1)
        return calendar.timeInMillis
    }

    companion object {
        /** The store's product ids: the one time product, and the subscriptions per price layer (1-3). */
        const val LIFETIME_SKU = "premium_lifetime"
        const val MONTHLY_SKU = "premium_monthly_"
        const val YEARLY_SKU = "premium_yearly_"
        private val INAPP_SKUS = listOf(LIFETIME_SKU)
        private val SUBS_SKUS = SubscriptionLayerType.values().flatMap { listOf(MONTHLY_SKU + it.value, YEARLY_SKU + it.value) }
    }
}
