/*
 * Lists sibling students in the shared switch dialog, labelling each row from two fields of its
 * JSON object.
 */
package com.oblaro.academiastasy.modules.dashboard.adapters

import android.content.Context
import org.json.JSONObject

/** Siblings of getAssociatedSibling; shows "studentName (studentCode)". */
class SwitchStudentAdapter(context: Context, students: ArrayList<JSONObject>) :
    SwitchListAdapter<JSONObject>(context, students) {
    /**
     * optString gives an empty string for a missing key, so a row without studentCode reads "name
     * ()".
     */
    override fun nameOf(item: JSONObject): String =
        item.optString("studentName") + " (" + item.optString("studentCode") + ")"
}
