/*
 * Shows an HTML preview of a stored post or page. The navigation arguments supply the item id and
 * type, the view model loads that item, and its title and content LiveData feed the toolbar
 * subtitle and the WebView.
 */
package com.ixrinix.android.features.previewer

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs

import com.ixrinix.android.R

import fragment.BaseFragment
import fragment.PreviewerFragmentArgs

import kotlinx.coroutines.launch

class PreviewerFragment : BaseFragment() {
    private val navArgs: PreviewerFragmentArgs by navArgs()

    private val viewModel: PreviewerViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.previewer_fragment, container, false)
    }

    /**
     * JavaScript is turned on so scripts in the previewed content can run inside the WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(R.id.previewerToolbar)
        val webView = view.findViewById<WebView>(R.id.previewerWebview)
        // The WebView lookup is treated as nullable and used through safe calls, while the toolbar
        // is dereferenced directly and must exist in the layout.
        webView?.settings?.javaScriptEnabled = true

        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24)
        toolbar.setNavigationOnClickListener { pop() }
        toolbar.title = "Preview"

        // Loading is tied to the view lifecycle, and because results arrive through LiveData, the
        // observers registered just below still receive values set before they attach.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.initializeViewModel(navArgs.itemId, navArgs.itemType)
        }

        viewModel.titleData.observe(viewLifecycleOwner) {
            toolbar.subtitle = it
        }

        viewModel.contentData.observe(viewLifecycleOwner) {
            // Each new content value is loaded as HTML with UTF-8 encoding and replaces the page
            // shown.
            webView?.loadData(it, "text/html", "UTF-8")
        }
    }
}
