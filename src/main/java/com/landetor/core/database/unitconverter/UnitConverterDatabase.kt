/*
 * Room database with only the unit_converter_categories table, at version 1 without an exported
 * schema; unitConverterCategoryDao is its one accessor.
 */
package com.landetor.core.database.unitconverter

import androidx.room.Database
import androidx.room.RoomDatabase
import com.landetor.core.database.unitconverter.entity.UnitConverterCategory

@Database(entities = [UnitConverterCategory::class], version = 1, exportSchema = false)
abstract class UnitConverterDatabase : RoomDatabase() {
    abstract fun unitConverterCategoryDao(): UnitConverterCategoryDAO
}
