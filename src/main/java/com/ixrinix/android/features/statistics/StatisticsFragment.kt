/*
 * Shows the statistics screen through view binding and records a screen view on each resume. It
 * waits for the view model's loaded flag before it observes the statistics list, because that list
 * only exists once loading has finished.
 */
package com.ixrinix.android.features.statistics

import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.ixrinix.android.databinding.StatisticsFragmentBinding
import statistics.BaseStatisticsFragment

/**
 * Statistics Fragment
 */
class StatisticsFragment : BaseStatisticsFragment() {

    // Binding
    private var binding: StatisticsFragmentBinding ?= null

    // View Model
    private val viewModel: StatisticsViewModel by viewModels()

    /**
     * On Create View
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = StatisticsFragmentBinding.inflate(layoutInflater)
        // The !! cannot fail here because binding was assigned on the line above.
        return this.binding!!.root
    }

    /**
     * On Destroy View
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps the fragment from holding the destroyed view hierarchy until
        // the view is created again.
        binding = null
    }

    /**
     * On Resume
     */
    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(requireContext().applicationContext, "StatisticsFragment")
    }

    /**
     * On View Created
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // statisticsLiveData is lateinit and is set before loaded is posted, so reading it only
        // inside this observer avoids an uninitialized-property error.
        viewModel.loaded.observe(viewLifecycleOwner, Observer {
            viewModel.statisticsLiveData.observe(viewLifecycleOwner, Observer {

            })
        })
    }
}
