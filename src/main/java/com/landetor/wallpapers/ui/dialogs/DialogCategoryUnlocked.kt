package com.landetor.wallpapers.ui.dialogs

import com.landetor.wallpapers.R

/**
 * Tells that a wallpaper category is unlocked, with its name ("categoryName") and image
 * ("categoryImage"): the ringtones' dialog with its own text.
 */
class DialogCategoryUnlocked :
    com.landetor.ringtones.ui.dialogs.DialogCategoryUnlocked(R.string.wallpapers_category_unlocked_text)
