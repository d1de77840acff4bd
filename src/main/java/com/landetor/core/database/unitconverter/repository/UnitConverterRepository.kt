/*
 * Holds a Context and the category DAO as public properties; offers no operations.
 */
package com.landetor.core.database.unitconverter.repository

import android.content.Context
import com.landetor.core.database.unitconverter.UnitConverterCategoryDAO

class UnitConverterRepository(
    val context: Context,
    val dao: UnitConverterCategoryDAO
)
