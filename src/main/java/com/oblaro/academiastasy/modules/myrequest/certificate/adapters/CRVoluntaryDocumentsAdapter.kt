package com.oblaro.academiastasy.modules.myrequest.certificate.adapters

import android.content.Context
import com.oblaro.academiastasy.modules.myrequest.certificate.AddCertificateRequestActivity
import com.oblaro.academiastasy.modules.myrequest.others.adapters.LVoluntaryDocumentsAdapter
import com.oblaro.academiastasy.modules.myrequest.others.models.VoluntaryDocumentDto

/** The voluntary documents of the certificate request form (rows as on the leave request form). */
class CRVoluntaryDocumentsAdapter(context: Context, list: ArrayList<VoluntaryDocumentDto>, activity: AddCertificateRequestActivity) :
    LVoluntaryDocumentsAdapter(context, list, activity::updateIcon)
