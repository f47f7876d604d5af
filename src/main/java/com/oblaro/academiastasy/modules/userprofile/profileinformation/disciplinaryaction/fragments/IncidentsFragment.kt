/*
 * Shows two tappable cards that open the positive and negative incident screens, and labels them
 * and a student id line with text from the inherited translation and preference managers.
 * onCreateView inflates the binding and onViewCreated then uses it, keeping the host activity as
 * the context for the launch intents and logging an analytics event once setup is done.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.oblaro.academiastasy.databinding.DisciplinaryIncidentsFragmentBinding
import com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.IncidentNegativeActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.IncidentPositiveActivity
import com.oblaro.academiastasy.utils.BaseFragment
import com.oblaro.academiastasy.utils.ProjectUtils

class IncidentsFragment : BaseFragment() {
    /**
     * Set in onCreateView; every later access force-unwraps it, so it must not be used before the
     * view exists.
     */
    private var binding: DisciplinaryIncidentsFragmentBinding? = null
    private var mContext: Context? = null

    private  val TAG = "IncidentsFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Uses the fragment's own inflater rather than the passed one, and the one-argument
        // inflate does not attach the root to the container; the fragment manager attaches the
        // returned root.
        binding = DisciplinaryIncidentsFragmentBinding.inflate(layoutInflater)
        return binding!!.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ProjectUtils.showLog(TAG,"onViewCreated")
        // Null when the fragment is not attached, so the intents below rely on onViewCreated
        // running while attached.
        mContext = activity
        initialize()
    }

    private fun initialize() {
        binding!!.cardPositive.setOnClickListener {
            val intent = Intent(mContext, IncidentPositiveActivity::class.java)
            startActivity(intent)
        }
        binding!!.cardNegative.setOnClickListener {
            val intent = Intent(mContext, IncidentNegativeActivity::class.java)
            startActivity(intent)
        }

        binding!!.tvPositive.text = translationManager.positiveIncidentKey
        binding!!.tvNegative.text = translationManager.negativeIncidentKey
        // Produces text shaped like label, colon, space, code; a label "ID" and a code "S12" give
        // "ID: S12".
        binding!!.tvStudentId.text = translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey



        // Firebase Log Events

        firebaseEventLog("INCIDENTS")

    }
}
