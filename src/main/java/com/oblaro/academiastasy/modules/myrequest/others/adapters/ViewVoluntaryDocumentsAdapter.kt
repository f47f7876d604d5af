package com.oblaro.academiastasy.modules.myrequest.others.adapters

import android.content.Context
import com.oblaro.academiastasy.modules.myrequest.others.models.RequestDocumentsDto

/** The voluntary documents of a request, shown as the mandatory ones are. */
class ViewVoluntaryDocumentsAdapter(context: Context, list: ArrayList<RequestDocumentsDto>?) :
    ViewMandatoryDocumentsAdapter(context, list)
