/*
 * Gives Room access to the purchases table. Callers can observe all rows, upsert one row by sku,
 * or delete every row or a single sku.
 */
package db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PurchaseDao {
    @Query("SELECT * FROM purchases")
    fun getAllPurchasedItems(): LiveData<List<PurchaseObject>>

    /**
     * REPLACE means inserting an sku that already exists overwrites its row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(purchaseObject: PurchaseObject)

    @Query("DELETE FROM purchases")
    fun deleteAll()

    @Query("DELETE FROM purchases WHERE sku = :skuToDelete")
    fun deletePurchaseWithSku(skuToDelete: String)
}
