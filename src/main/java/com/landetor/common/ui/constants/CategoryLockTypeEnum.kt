package com.landetor.common.ui.constants

/**
 * How a locked category is unlocked, as the catalog stores it: free, by a rewarded video, or by
 * going premium.
 */
enum class CategoryLockTypeEnum(val value: Int) {
    FREE(0),
    VIDEO_LOCK(1),
    PREMIUM(2)
}
