/*
 * Repository that hands purchase records straight to PurchaseDao. Observers read
 * allPurchasedItems, which is fetched once when the repository is built.
 */
package db

import android.content.Context
import androidx.lifecycle.LiveData
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class PurchasesRepository @Inject constructor(
    @ApplicationContext val context: Context,
    val purchaseDao: PurchaseDao
){
    /**
     * The same LiveData instance is kept for the repository's lifetime.
     */
    val allPurchasedItems: LiveData<List<PurchaseObject>> = purchaseDao.getAllPurchasedItems()

    fun insert(purchaseObject: PurchaseObject){
        return purchaseDao.insert(purchaseObject)
    }

    fun deleteAll(){
        return purchaseDao.deleteAll()
    }

    fun deletePurchaseWithSku(skuToDelete: String){
        return purchaseDao.deletePurchaseWithSku(skuToDelete)
    }
}
