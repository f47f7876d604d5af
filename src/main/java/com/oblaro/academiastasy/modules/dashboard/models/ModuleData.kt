package com.oblaro.academiastasy.modules.dashboard.models

/**
 * One dashboard tile: the module's privilege id, its resolved colour (ARGB), its icon resource and
 * its title.
 */
class ModuleData(val id: Int, val color: Int, val icon: Int, val title: String) {
    companion object {
        /** Ascending module id. */
        val sortModuleId: Comparator<ModuleData> = Comparator { a, b -> a.id.compareTo(b.id) }
    }
}
