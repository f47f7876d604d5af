package com.oblaro.academiastasy.modules.reregistration.mainscreen.Adapters

import android.content.Context
import android.widget.ArrayAdapter
import com.oblaro.academiastasy.modules.reregistration.mainscreen.Models.AcademyLocationDto

/** Spinner of academy locations; open so a screen can restyle its drop-down rows. */
open class AcademyLocationAdapter(context: Context, list: ArrayList<AcademyLocationDto>) :
    ArrayAdapter<AcademyLocationDto>(context, android.R.layout.simple_spinner_item, list) {
    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
}
