package db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One in-app purchase the user owns, keyed by its sku.
 */
@Entity(tableName = "purchases")
data class PurchaseObject(
    @PrimaryKey val sku: String,
    val purchaseToken: String
)
