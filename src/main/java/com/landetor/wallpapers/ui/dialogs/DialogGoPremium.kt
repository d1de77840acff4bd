package com.landetor.wallpapers.ui.dialogs

import com.landetor.wallpapers.R

/**
 * Offers the two ways to a locked wallpaper category ("categoryName", "categoryImage", "itemNum"
 * its number of wallpapers): a rewarded video, whose reward the screen below unlocks it on, or
 * premium. It is the ringtones' dialog with these arguments and its own text.
 */
class DialogGoPremium : com.landetor.ringtones.ui.dialogs.DialogGoPremium(
    "categoryName", "categoryImage", R.string.wallpapers_go_premium_dialog_text
)
