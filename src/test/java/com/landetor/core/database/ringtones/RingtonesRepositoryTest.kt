/*
 * Checks RingtonesRepository against an in-memory Room database that each test instance builds
 * fresh, so no state carries over between tests. Most tests first store a small catalog with
 * storeCatalog: two free categories, classic with bell and chime and nature with bird. They then
 * observe the repository's live queries and make suspend writes under runBlocking. Calling an
 * observed result later, as in favorites(), reads the query's latest value, so one observer shows
 * the state after each write.
 */
package com.landetor.core.database.ringtones

import androidx.room.Room
import com.landetor.common.ui.constants.CategoryLockTypeEnum
import com.landetor.core.database.ringtones.entity.Category
import com.landetor.core.database.ringtones.entity.CategoryName
import com.landetor.core.database.ringtones.entity.PlayedRingtone
import com.landetor.core.database.ringtones.entity.Ringtone
import com.landetor.core.database.ringtones.repository.RingtonesRepository
import com.landetor.testing.observed
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RingtonesRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * remembersAPlayedRingtone never stores a catalog, so the played record it checks is kept by
     * ringtone id alone.
     */
    private val repository = RingtonesRepository(
        context,
        Room.inMemoryDatabaseBuilder(context, RingtonesDatabase::class.java).build().categoryDao()
    )
    /**
     * The stored integer for a free category, used when building categories and when checking that
     * a second catalog store restores the lock type.
     */
    private val free = CategoryLockTypeEnum.FREE.value

    /**
     * Stores two categories, their English names and three ringtones built from id and category
     * pairs, each using its id as name and id.wav as file. Called a second time, the lock test
     * expects premium flags reset and the user's unlock kept.
     */
    private fun storeCatalog() = runBlocking {
        repository.replaceCatalog(
            listOf(Category("classic", "c.png", 2, 0, free, false), Category("nature", "n.png", 1, 1, free, false)),
            listOf(CategoryName("classic", "en", "Classic"), CategoryName("nature", "en", "Nature")),
            listOf("bell" to "classic", "chime" to "classic", "bird" to "nature").map { (id, cat) ->
                Ringtone(id, cat, id, "$id.wav", "00:01", "", "", "", "")
            }
        )
    }

    @Test
    fun favoritesToggleAndReadBack() {
        storeCatalog()
        // Observers are created before the toggles, so each later call reads the list as it stands
        // after the preceding write.
        val favorites = repository.favorites.observed()
        val classic = repository.getRingtonesByCategoryId("classic").observed()

        // toggleFavorite returns the new state: true when the ringtone becomes a favorite, false
        // when it stops being one.
        assertTrue(runBlocking { repository.toggleFavorite("chime") })
        assertEquals(listOf("chime"), favorites()!!.map { it.ringtone.id })
        // bell was never toggled and has no favorites row, so it reads null rather than false,
        // while chime's row holds true.
        assertEquals(listOf(null, true), classic()!!.map { it.ringtoneFavorites?.favorite })

        assertFalse(runBlocking { repository.toggleFavorite("chime") })
        assertEquals(emptyList<Any>(), favorites())
    }

    @Test
    fun remembersAPlayedRingtone() = runBlocking {
        assertFalse(repository.wasRingtonePlayed("bell"))
        repository.insertPlayedRingtone(PlayedRingtone("bell"))
        repository.insertPlayedRingtone(PlayedRingtone("bell"))
        assertTrue(repository.wasRingtonePlayed("bell"))
        assertFalse(repository.wasRingtonePlayed("bird"))
    }

    @Test
    fun setsAndReadsPremiumFeaturedAndLockPerCategory() {
        storeCatalog()
        val classicLockType = repository.getCategoryLockType("classic").observed()
        val natureLockType = repository.getCategoryLockType("nature").observed()
        val classicUnlocked = repository.isCategoryUnlocked("classic").observed()

        runBlocking {
            // The null id in the list must be accepted without error, and only classic becomes
            // premium.
            repository.setCatsAsPremium(listOf("classic", null))
            repository.setCatsAsFeatured(listOf("nature"))
            // Featured is set only for listed ids, so classic stays not featured; the lookup takes
            // a language code, here en.
            assertTrue(repository.getCategoryByCategoryId("nature", "en")!!.category.is_featured)
            assertFalse(repository.getCategoryByCategoryId("classic", "en")!!.category.is_featured)
        }
        assertEquals(CategoryLockTypeEnum.PREMIUM.value, classicLockType())
        assertEquals(free, natureLockType())
        assertEquals(false, classicUnlocked())

        // Every premium category becomes video-locked, so classic changes from PREMIUM to
        // VIDEO_LOCK.
        runBlocking { repository.setPremiumCatsAsRewarded() }
        assertEquals(CategoryLockTypeEnum.VIDEO_LOCK.value, classicLockType())

        // The second argument is the locked state: false makes classic read as unlocked, and true
        // at the end locks it again.
        runBlocking { repository.updateCategoryLockState("classic", false) }
        assertEquals(true, classicUnlocked())
        // A catalog update resets the flags but keeps what the user unlocked.
        storeCatalog()
        assertEquals(free, classicLockType())
        assertEquals(true, classicUnlocked())

        runBlocking { repository.updateCategoryLockState("classic", true) }
        assertEquals(false, classicUnlocked())
    }
}
