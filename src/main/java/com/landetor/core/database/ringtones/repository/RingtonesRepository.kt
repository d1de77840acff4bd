package com.landetor.core.database.ringtones.repository

import android.content.Context
import androidx.lifecycle.LiveData
import com.landetor.common.ui.constants.CategoryLockTypeEnum
import com.landetor.core.database.ringtones.CategoryDAO
import com.landetor.core.database.ringtones.entity.Category
import com.landetor.core.database.ringtones.entity.CategoryName
import com.landetor.core.database.ringtones.entity.CategoryUnlock
import com.landetor.core.database.ringtones.entity.PlayedRingtone
import com.landetor.core.database.ringtones.entity.Ringtone
import com.landetor.core.database.ringtones.entity.RingtoneFavorites
import com.landetor.core.database.ringtones.relations.CategoryFullData
import com.landetor.core.database.ringtones.relations.RingtoneFullData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The ringtones catalog (categories, their names per locale, ringtones) and what the user did with
 * it (favorites, played ringtones, unlocked categories). The suspend calls run on the IO
 * dispatcher.
 */
class RingtonesRepository(
    val context: Context,
    val categoryDAO: CategoryDAO
) {
    val favorites: LiveData<List<RingtoneFullData>> = categoryDAO.getFavorites()

    fun getRingtonesByCategoryId(categoryId: String): LiveData<List<RingtoneFullData>> =
        categoryDAO.getRingtonesByCategoryId(categoryId)

    /**
     * The ringtones whose name contains term, case-insensitively for ASCII letters.
     */
    suspend fun searchRingtones(term: String): List<RingtoneFullData> =
        io { categoryDAO.searchRingtones(term) }

    /**
     * Marks the ringtone as favorite or clears the mark, and returns the new state.
     */
    suspend fun toggleFavorite(ringtoneId: String): Boolean = io {
        val favorite = !categoryDAO.isFavorite(ringtoneId)
        categoryDAO.insertFavorite(RingtoneFavorites(ringtoneId, favorite))
        favorite
    }

    suspend fun wasRingtonePlayed(id: String): Boolean = io { categoryDAO.wasRingtonePlayed(id) }

    suspend fun insertPlayedRingtone(playedRingtone: PlayedRingtone) =
        io { categoryDAO.insertPlayedRingtone(playedRingtone) }

    /**
     * "" for an unknown category.
     */
    suspend fun getCategoryNameInEnglish(categoryID: String): String =
        io { categoryDAO.getCategoryName(categoryID, ENGLISH, ENGLISH)?.catName ?: "" }

    suspend fun getCategoryIdOfRingtone(ringtoneId: String): String? =
        io { categoryDAO.getCategoryIdOfRingtone(ringtoneId) }

    /**
     * The category with its name in locale (in English when the catalog has none in locale), or
     * null for an unknown category.
     */
    suspend fun getCategoryByCategoryId(catId: String, locale: String): CategoryFullData? = io {
        val category = categoryDAO.getCategory(catId)
        val name = categoryDAO.getCategoryName(catId, locale, ENGLISH)
        if (category == null || name == null) null else CategoryFullData(name, category)
    }

    /**
     * Emits true once the user has unlocked the category, false while it is locked. Whether a
     * lock applies at all is the lock type's matter (FREE needs no unlocking).
     */
    fun isCategoryUnlocked(catId: String): LiveData<Boolean> = categoryDAO.isCategoryUnlocked(catId)

    /**
     * Emits the category's CategoryLockTypeEnum value.
     */
    fun getCategoryLockType(catId: String): LiveData<Int> = categoryDAO.getCategoryLockType(catId)

    suspend fun updateCategoryLockState(catId: String, locked: Boolean) = io {
        if (locked) {
            categoryDAO.deleteCategoryUnlock(catId)
        } else {
            categoryDAO.insertCategoryUnlock(CategoryUnlock(catId))
        }
    }

    /**
     * The listed categories become PREMIUM, all others FREE.
     */
    suspend fun setCatsAsPremium(ids: List<String?>) = io {
        categoryDAO.setCatsAsPremium(
            ids.filterNotNull(), CategoryLockTypeEnum.PREMIUM.value, CategoryLockTypeEnum.FREE.value
        )
    }

    /**
     * The listed categories become featured, all others not.
     */
    suspend fun setCatsAsFeatured(ids: List<String?>) =
        io { categoryDAO.setCatsAsFeatured(ids.filterNotNull()) }

    /**
     * The PREMIUM categories become VIDEO_LOCK: a rewarded video unlocks them.
     */
    suspend fun setPremiumCatsAsRewarded() = io {
        categoryDAO.setPremiumCatsAsRewarded(
            CategoryLockTypeEnum.PREMIUM.value, CategoryLockTypeEnum.VIDEO_LOCK.value
        )
    }

    suspend fun replaceCatalog(categories: List<Category>, names: List<CategoryName>, ringtones: List<Ringtone>) =
        io { categoryDAO.replaceCatalog(categories, names, ringtones) }

    private suspend fun <T> io(block: () -> T): T = withContext(Dispatchers.IO) { block() }

    companion object {
        const val ENGLISH = "en"
    }
}
