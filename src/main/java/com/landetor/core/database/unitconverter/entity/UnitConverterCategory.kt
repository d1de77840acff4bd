package com.landetor.core.database.unitconverter.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A unit converter category; only its id, the one column Room needs, as nothing here reads more of it.
 */
@Entity(tableName = "unit_converter_categories")
data class UnitConverterCategory(
    @PrimaryKey val id: String
)
