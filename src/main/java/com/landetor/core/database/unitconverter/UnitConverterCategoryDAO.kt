package com.landetor.core.database.unitconverter

import androidx.room.Dao

/**
 * Nothing here queries the unit converter categorys yet.
 */
@Dao
interface UnitConverterCategoryDAO
