package com.oblaro.academiastasy.modules.dashboard

import android.content.Context
import androidx.core.content.ContextCompat
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.helpers.enums.ClientType
import com.oblaro.academiastasy.modules.dashboard.models.ModuleData
import com.oblaro.academiastasy.utils.Flags

/** Colours of the shown tiles once they are sorted. */
object DashboardSort {

    /**
     * The shown tiles take the colours of all modules in their order, so the palette runs in the
     * same sequence whichever modules the user may see. The tiles are copied, so the full list
     * keeps its colours.
     */
    fun sortColors(allModules: ArrayList<ModuleData>?, shown: ArrayList<ModuleData>?): ArrayList<ModuleData>? {
        if (allModules.isNullOrEmpty() || shown == null) return shown
        val palette = allModules.map { it.color }
        shown.forEachIndexed { i, m -> shown[i] = ModuleData(m.id, palette[i % palette.size], m.icon, m.title) }
        return shown
    }

    /** BEDAYA shows every tile in its brand colour; other clients keep the palette. */
    fun sortColors(context: Context, shown: ArrayList<ModuleData>?): ArrayList<ModuleData>? {
        if (Flags.clientType == ClientType.BEDAYA) {
            val brand = ContextCompat.getColor(context, R.color.colorBedaya)
            shown?.forEachIndexed { i, m -> shown[i] = ModuleData(m.id, brand, m.icon, m.title) }
        }
        return shown
    }
}
