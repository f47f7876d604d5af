/*
 * Extends SalutationAdapter to shade the drop-down row at index salutationId light grey and paint
 * all other rows white.
 */
package com.oblaro.academiastasy.modules.reregistration.feepayer

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.adapters.SalutationAdapter
import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.models.ProfileDto

/**
 * Salutation/Title Adapter
 *
 * <p>
 * Highlights the drop-down row of the currently selected salutation.
 */
class FeePayerSalutationAdapter(list: ArrayList<ProfileDto>,
                                val  salutationId:Int,
                                val activity: RegistrationAddFeePayerActivity,
                                context: Context?
) : SalutationAdapter(context, list) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is ignored, so a recycled row still painted grey for another position is
        // never passed to the parent for reuse.
        val view = super.getDropDownView(position, null, parent)

        // salutationId is compared with the row index, not a ProfileDto id: with salutationId 2,
        // only the third row turns grey.
        if (position == salutationId) {

            view.setBackgroundColor(ContextCompat.getColor(activity.mContext, R.color.colorGreyLight))
        } else {
            view.setBackgroundColor(ContextCompat.getColor(activity.mContext, R.color.colorWhite))
        }

        return view
    }
}
