package com.oblaro.academiastasy.modules.dashboard.adapters

import android.app.Activity
import org.json.JSONObject

/** Brand campuses of the admissions ({id, value}); shows the campus name. */
class SwitchCampusAdapter(activity: Activity, campuses: ArrayList<JSONObject>) :
    SwitchListAdapter<JSONObject>(activity, campuses) {
    override fun nameOf(item: JSONObject): String = item.optString("value")
}
