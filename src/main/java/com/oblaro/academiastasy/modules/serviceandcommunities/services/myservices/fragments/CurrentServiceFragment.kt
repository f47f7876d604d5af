package com.oblaro.academiastasy.modules.serviceandcommunities.services.myservices.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.oblaro.academiastasy.databinding.ServiceCurrentFragmentBinding
import com.oblaro.academiastasy.modules.serviceandcommunities.services.myservices.AddServiceActivity
import com.oblaro.academiastasy.utils.BaseFragment

/** Current tab of My Services: the services opted in to; the add button opens AddServiceActivity. */
class CurrentServiceFragment : BaseFragment() {

    private lateinit var binding: ServiceCurrentFragmentBinding
    private var loader: ServiceListLoader? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ServiceCurrentFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvStudentId.text = translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey
        binding.ivAdd.setOnClickListener { startActivity(Intent(requireActivity(), AddServiceActivity::class.java)) }
        loader = ServiceListLoader(this, binding.includeRV, binding.shimmerViewContainer, true)
        populateCurrentContent()
    }

    /** Reloads the list; before the pager has created this page's view there is nothing to reload yet. */
    fun populateCurrentContent() {
        loader?.load()
    }
}
