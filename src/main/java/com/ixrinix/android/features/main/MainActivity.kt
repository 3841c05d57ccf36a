package com.ixrinix.android.features.main

import activities.BaseActivity
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import com.ixrinix.android.R
import com.ixrinix.android.architecture.billing.viewmodels.BillingViewModel
import kotlinx.coroutines.launch
import navigation.BackPressedHandler

class MainActivity : BaseActivity() {
  private val billingViewModel: BillingViewModel by viewModels()

  override fun onBackPressed() {
    val logger = ye.a_2.a
    logger.n("MainActivity")
    logger.f("OnBackPressed")
    // Only the first child fragment of the nav host is asked to consume back. If it does, the
    // default handling is skipped.
    val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments?.get(0)
    if (fragment is BackPressedHandler && fragment.onBackPressedHandled()) {
      return
    }

    // On Android Q, when this is the task root and neither fragment back stack has entries, the
    // activity finishes with its transition and the default handling below is skipped.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && isTaskRoot) {
      if ((supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.backStackEntryCount ?: 0) == 0) {
        if (supportFragmentManager.backStackEntryCount == 0) {
          finishAfterTransition()
          return
        }
      }
    }
    super.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.main_activity)

    // Query purchases on startup.
    billingViewModel.logger.f("queryPurchases_Start")
    billingViewModel.billingScope.launch {
      billingViewModel.loadPurchases()
    }
    // loadPurchases runs asynchronously, so this marks when the launch returned, not when loading
    // finished.
    billingViewModel.logger.f("queryPurchases_End")
  }
}
