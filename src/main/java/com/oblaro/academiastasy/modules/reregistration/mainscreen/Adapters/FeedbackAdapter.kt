package com.oblaro.academiastasy.modules.reregistration.mainscreen.Adapters

import android.content.Context
import android.widget.ArrayAdapter
import com.oblaro.academiastasy.modules.reregistration.mainscreen.Models.FeedbackDto

/** Spinner of reasons for not returning; open so a screen can restyle its drop-down rows. */
open class FeedbackAdapter(context: Context, list: ArrayList<FeedbackDto>) :
    ArrayAdapter<FeedbackDto>(context, android.R.layout.simple_spinner_item, list) {
    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
}
