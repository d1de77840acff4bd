/*
 * Checks PurchasesRepository against an in-memory Room database under Robolectric: two inserts, a
 * delete by sku, then a delete of all, each followed by a wait and an assertion on the list that
 * allPurchasedItems last delivered.
 */
package db

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PurchasesRepositoryTest {
    @Test
    fun insertsReadsAndDeletesPurchases() {
        val context = RuntimeEnvironment.getApplication()
        val db = Room.inMemoryDatabaseBuilder(context, PurchasesDatabase::class.java)
            .allowMainThreadQueries().build()
        val repository = PurchasesRepository(context, db.purchaseDao())
        var items: List<PurchaseObject> = emptyList()
        repository.allPurchasedItems.observeForever { items = it }
        // Sleeps and drains the main looper twenty times (about 200 ms) so that work finishing
        // elsewhere and main-thread LiveData dispatches reach the observer.
        fun settle() { repeat(20) { Thread.sleep(10); ShadowLooper.idleMainLooper() } }

        repository.insert(PurchaseObject("premium_monthly", "token-1"))
        repository.insert(PurchaseObject("premium_yearly", "token-2"))
        settle()
        // Compared as sets because the order of the two rows is not asserted.
        assertEquals(setOf("premium_monthly", "premium_yearly"), items.map { it.sku }.toSet())

        repository.deletePurchaseWithSku("premium_monthly")
        settle()
        assertEquals(listOf("premium_yearly"), items.map { it.sku })

        repository.deleteAll()
        settle()
        assertEquals(emptyList<PurchaseObject>(), items)
        db.close()
    }
}
