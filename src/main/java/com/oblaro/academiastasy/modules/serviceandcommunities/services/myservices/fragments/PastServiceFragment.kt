package com.oblaro.academiastasy.modules.serviceandcommunities.services.myservices.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.oblaro.academiastasy.databinding.ServicePastFragmentBinding
import com.oblaro.academiastasy.utils.BaseFragment

/** Past tab of My Services: the services opted out of, read-only. */
class PastServiceFragment : BaseFragment() {

    private lateinit var binding: ServicePastFragmentBinding
    private var loader: ServiceListLoader? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ServicePastFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvStudentId.text = translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey
        loader = ServiceListLoader(this, binding.includeRV, binding.shimmerViewContainer, false)
        populatePastContent()
    }

    /** Reloads the list; before the pager has created this page's view there is nothing to reload yet. */
    fun populatePastContent() {
        loader?.load()
    }
}
