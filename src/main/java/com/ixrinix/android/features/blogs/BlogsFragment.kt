/*
 * Shows blogs in a list with pull-to-refresh and hands loading, selection and navigation to
 * BlogsViewModel. When the view is created, it wires up the adapter, the refresh indicator and the
 * observers, then starts a load on an IO coroutine. Tapping a blog saves it to the view model's
 * store and posts a navigation event, which the observer turns into a single navigation. Each
 * emitted blog list is queued on the adapter and diffed off the main thread.
 */
package com.ixrinix.android.features.blogs

import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrinix.android.R
import com.ixrinix.android.databinding.BlogsFragmentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BlogsFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView. The non-null assertions below rely on
     * observers bound to viewLifecycleOwner, which stop before the binding is cleared.
     */
    private var binding: BlogsFragmentBinding? = null

    private val viewModel: BlogsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.blogs_fragment, container, false)
        binding = BlogsFragmentBinding.bind(rootView)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        Analytics.logScreen(requireContext().applicationContext, "BlogsFragment")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.blogListRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding!!.blogListRecyclerView.adapter = BlogsAdapter { blog ->
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.store.save(blog)
                // Uses postValue because this runs on an IO thread, where setting the value
                // directly would throw.
                viewModel.navigateEvents.postValue(true)
            }
        }

        binding!!.swipeRefreshLayout.setOnRefreshListener(BlogsRefreshListener(this))
        viewModel.isRefreshing.observe(viewLifecycleOwner) { isRefreshing ->
            binding!!.swipeRefreshLayout.isRefreshing = isRefreshing
        }

        // Runs in the view model's scope, so the load outlives this view and starts again each
        // time the view is recreated.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadData()
        }

        viewModel.blogs?.observe(viewLifecycleOwner) { blogs ->
            val adapter = binding!!.blogListRecyclerView.adapter as BlogsAdapter
            // Queue the list; a worker thread is started only when nothing else is pending.
            adapter.pendingUpdates.addLast(blogs)
            if (adapter.pendingUpdates.size == 1) {
                Thread { adapter.computeDiff(blogs) }.start()
            }
        }

        viewModel.navigateEvents.observe(viewLifecycleOwner) { navigate ->
            // Navigates on true, then resets the value so a recreated view does not navigate again.
            if (navigate == true) {
                viewModel.navigateEvents.value = false
                findNavController().navigate(NavigationDirection("", false))
            }
        }
    }
}
