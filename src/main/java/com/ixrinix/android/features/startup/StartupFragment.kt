/*
 * Shows the startup layout full screen and routes the user on from it. When the view is created it
 * asks StartupViewModel for the stored account, which is loaded in a coroutine and posted back
 * through LiveData. With no account it navigates to login. Otherwise it asks the view model to
 * refresh that account and goes to the posts list once the refresh posts its result.
 */
package com.ixrinix.android.features.startup

import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.ixrinix.android.R
import startup.BaseStartupFragment

class StartupFragment : BaseStartupFragment() {

    private val viewModel: StartupViewModel by viewModels()


    /**
     * On Create
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.configureDialog()
    }

    override fun onStart() {
        super.onStart()
        // The layout is set in onStart rather than onCreate; the safe calls make this do nothing
        // when there is no dialog or window.
        this.positionWindow()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.startup_fragment, container, false)
    }

    /**
     * On Resume
     */
    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(requireContext().applicationContext, "StartupFragment")
    }

    /**
     * On Destroy View
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Position the window
     */
    private fun positionWindow() {
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * On View Created
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Each call builds a fresh LiveData and starts a new lookup, so the routing runs again
        // every time a view is created.
        viewModel.fetchStartupState().observe(
            viewLifecycleOwner, Observer {
                findNavController().run {
                    if (it == null) {
                        this.navigate(R.id.action_startup_to_login, null, null)
                    } else {
                        // The refreshed account itself is ignored; the inner observer only waits
                        // for the refresh to post before navigating.
                        viewModel.fetchLoginRedirect(it)
                            .observe(viewLifecycleOwner, Observer {
                                this.navigate(R.id.action_startup_to_posts_list)
                            })
                    }
                }
            })
    }
}
