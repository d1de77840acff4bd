/*
 * Room queries over the ringtone catalog and over the user's favorites, plays and category
 * unlocks. The list and lock reads return LiveData, which Room emits again when their tables
 * change; the writes are plain calls. Lock and featured flags are rewritten for every category
 * from id lists, and replaceCatalog swaps the catalog tables but leaves the user tables alone.
 */
package com.landetor.core.database.ringtones

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.landetor.core.database.ringtones.entity.Category
import com.landetor.core.database.ringtones.entity.CategoryName
import com.landetor.core.database.ringtones.entity.CategoryUnlock
import com.landetor.core.database.ringtones.entity.PlayedRingtone
import com.landetor.core.database.ringtones.entity.Ringtone
import com.landetor.core.database.ringtones.entity.RingtoneFavorites
import com.landetor.core.database.ringtones.relations.RingtoneFullData

/**
 * Ringtones are listed in catalog order (the order they were inserted in). The calls that return
 * no LiveData block, so RingtonesRepository makes them off the main thread.
 */
@Dao
abstract class CategoryDAO {
    @Transaction
    @Query("SELECT * FROM ringtones WHERE categoryID = :categoryId ORDER BY rowid")
    abstract fun getRingtonesByCategoryId(categoryId: String): LiveData<List<RingtoneFullData>>

    /**
     * The join keeps only ringtones with a favorites row whose favorite is true, so ringtones
     * never marked, and ringtones cleared, drop out.
     */
    @Transaction
    @Query("SELECT ringtones.* FROM ringtones JOIN ringtone_favorites ON ringtoneId = id WHERE favorite ORDER BY ringtones.rowid")
    abstract fun getFavorites(): LiveData<List<RingtoneFullData>>

    /**
     * An empty term becomes '%%' and matches every ringtone.
     */
    @Transaction
    @Query("SELECT * FROM ringtones WHERE name LIKE '%' || :term || '%' ORDER BY rowid")
    abstract fun searchRingtones(term: String): List<RingtoneFullData>

    /**
     * False both when no row exists and when the row has favorite false.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM ringtone_favorites WHERE ringtoneId = :ringtoneId AND favorite)")
    abstract fun isFavorite(ringtoneId: String): Boolean

    /**
     * REPLACE overwrites the single row for each ringtoneId, so toggling never adds a second row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertFavorite(ringtoneFavorites: RingtoneFavorites)

    @Query("SELECT EXISTS(SELECT 1 FROM played_ringtones WHERE id = :id)")
    abstract fun wasRingtonePlayed(id: String): Boolean

    /**
     * IGNORE makes a repeat play of the same id a no-op.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertPlayedRingtone(playedRingtone: PlayedRingtone)

    @Query("SELECT categoryID FROM ringtones WHERE id = :ringtoneId")
    abstract fun getCategoryIdOfRingtone(ringtoneId: String): String?

    @Query("SELECT * FROM categories WHERE id = :categoryId")
    abstract fun getCategory(categoryId: String): Category?

    /**
     * The name in locale, else the one in fallbackLocale.
     */
    @Query("SELECT * FROM category_names WHERE categoryId = :categoryId AND locale IN (:locale, :fallbackLocale) ORDER BY locale = :locale DESC LIMIT 1")
    abstract fun getCategoryName(categoryId: String, locale: String, fallbackLocale: String): CategoryName?

    @Query("SELECT lock_type FROM categories WHERE id = :categoryId")
    abstract fun getCategoryLockType(categoryId: String): LiveData<Int>

    /**
     * One statement over every category: listed ids get premium, all others free, so an empty list
     * makes every category free.
     */
    @Query("UPDATE categories SET lock_type = CASE WHEN id IN (:ids) THEN :premium ELSE :free END")
    abstract fun setCatsAsPremium(ids: List<String>, premium: Int, free: Int)

    /**
     * Call this after setCatsAsPremium; that call would reset these categories to free or premium
     * again.
     */
    @Query("UPDATE categories SET lock_type = :videoLock WHERE lock_type = :premium")
    abstract fun setPremiumCatsAsRewarded(premium: Int, videoLock: Int)

    /**
     * is_featured takes the result of the IN test, so unlisted categories lose the flag.
     */
    @Query("UPDATE categories SET is_featured = id IN (:ids)")
    abstract fun setCatsAsFeatured(ids: List<String>)

    @Query("SELECT EXISTS(SELECT 1 FROM unlocked_categories WHERE categoryId = :categoryId)")
    abstract fun isCategoryUnlocked(categoryId: String): LiveData<Boolean>

    /**
     * IGNORE makes a second unlock of the same category a no-op.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertCategoryUnlock(categoryUnlock: CategoryUnlock)

    @Query("DELETE FROM unlocked_categories WHERE categoryId = :categoryId")
    abstract fun deleteCategoryUnlock(categoryId: String)

    @Query("DELETE FROM categories")
    abstract fun deleteCategories()

    @Query("DELETE FROM category_names")
    abstract fun deleteCategoryNames()

    @Query("DELETE FROM ringtones")
    abstract fun deleteRingtones()

    /**
     * A duplicate id within the new lists makes this insert fail, which rolls back the whole
     * replaceCatalog transaction.
     */
    @Insert
    abstract fun insertCatalog(categories: List<Category>, names: List<CategoryName>, ringtones: List<Ringtone>)

    /**
     * Replaces the whole catalog in one transaction; favorites, played ringtones and unlocks stay.
     */
    @Transaction
    open fun replaceCatalog(categories: List<Category>, names: List<CategoryName>, ringtones: List<Ringtone>) {
        // The deletes run first, so the inserts meet empty tables.
        deleteCategories()
        deleteCategoryNames()
        deleteRingtones()
        insertCatalog(categories, names, ringtones)
    }
}
