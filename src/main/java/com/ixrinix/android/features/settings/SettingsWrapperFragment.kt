/*
 * Hosts the settings screen by inflating settings_wrapper_fragment, with attachToRoot false
 * because the fragment manager adds the returned view to container itself.
 */
package com.ixrinix.android.features.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixrinix.android.R

class SettingsWrapperFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.settings_wrapper_fragment, container, false)
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }


}
