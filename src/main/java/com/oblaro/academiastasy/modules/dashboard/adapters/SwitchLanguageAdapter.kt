package com.oblaro.academiastasy.modules.dashboard.adapters

import android.app.Activity
import com.oblaro.academiastasy.modules.dashboard.models.LanguageDto

/** Languages of the change-language dialog; the stored language is ticked. */
class SwitchLanguageAdapter(activity: Activity, languages: ArrayList<LanguageDto>) :
    SwitchListAdapter<LanguageDto>(activity, languages) {
    override fun nameOf(item: LanguageDto): String = item.name
}
