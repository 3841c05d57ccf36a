/*
 * Shows the Premium purchase screen. It observes the activity-scoped BillingViewModel for purchase
 * records and billing response codes, and lists the premium features in a RecyclerView. The
 * purchases observer sets the header text and button visibility from the first record's
 * canPurchase flag, then wires the button to a PurchaseClickListener for that record. The messages
 * observer enables the button on OK, and disables it with an error label when billing is
 * unavailable. Both observers use viewLifecycleOwner, so they stop before onDestroyView clears the
 * binding.
 */
package com.ixrinix.android.architecture.billing.ui

import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import billing.PurchaseRecord
import com.android.billingclient.api.BillingClient
import com.ixrinix.android.R
import com.ixrinix.android.architecture.billing.viewmodels.BillingViewModel
import com.ixrinix.android.databinding.PurchasesFragmentBinding
import ui.BaseFragment
import ui.PremiumFeature
import ui.PremiumFeaturesAdapter
import ui.PurchaseClickListener

class PurchaseFragment : BaseFragment()
{
    /**
     * Nullable and cleared in onDestroyView, so the fragment does not keep the view tree after it
     * is destroyed. Every !! access relies on running between onCreateView and onDestroyView.
     */
    private var binding: PurchasesFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        binding = PurchasesFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView()
    {
        binding = null
        super.onDestroyView()
    }

    /*
     * ViewModel belongs to the parent host activity; shares state between fragment and activity host.
     */
    private val viewModel: BillingViewModel by activityViewModels()

    override fun onResume()
    {
        super.onResume()
        // Reports the screen on every resume, not just the first display, using the class's simple
        // name.
        Analytics.trackScreen(requireContext().applicationContext, PurchaseFragment::class.java.getSimpleName())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // Only the first PurchaseRecord is used. An empty list leaves the header and button as the
        // layout defines them and sets no click listener.
        viewModel.purchases.observe(
            viewLifecycleOwner,
            Observer<List<PurchaseRecord>> { skuDetails: List<PurchaseRecord> ->
                /*
                 * Change the user interface.
                 */
                if(skuDetails.isNotEmpty())
                {
                    val purchaseRecord: PurchaseRecord = skuDetails.first()
                    // For example, a record with canPurchase true shows the buy title and a
                    // visible button; false shows the purchased texts and hides the button.
                    if(purchaseRecord.canPurchase)
                    {
                        /*
                         * The user has not paid for Premium.
                         */
                        binding!!.premiumHeaderTitle.setText(getString(R.string.purchase_activity_title))
                        binding!!.premiumHeaderDescription.setText(getString(R.string.purchase_activity_description))
                        binding!!.purchasePremiumButton.setVisibility(View.VISIBLE)
                    }
                    else
                    {
                        binding!!.premiumHeaderTitle.setText(getString(R.string.purchase_activity_title_purchased))
                        binding!!.premiumHeaderDescription.setText(getString(R.string.purchase_activity_description_purchased))
                        binding!!.purchasePremiumButton.setVisibility(View.GONE)
                    }

                    /*
                     * Setup the button.
                     */
                    binding!!.purchasePremiumButton.setOnClickListener(PurchaseClickListener(this@PurchaseFragment, purchaseRecord, 0))
                }
            })

        /*
         * Observe billing response codes to enable or disable the purchase button.
         */
        viewModel.messages.observe(
            viewLifecycleOwner,
            Observer<Int?> { billingResponseCode: Int? ->
                if(billingResponseCode == BillingClient.BillingResponseCode.OK)
                {
                    /*
                     * Enable the purchase button.
                     */
                    binding!!.purchasePremiumButton.setEnabled(true)
                }
                else if(billingResponseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
                {
                    /*
                     * Disable the purchase button and change the button text.
                     */
                    binding!!.purchasePremiumButton.setEnabled(false)
                    // The OK branch never restores the label, so this text stays even if a later
                    // OK re-enables the button. Codes other than OK and BILLING_UNAVAILABLE,
                    // including null, leave the button unchanged.
                    binding!!.purchasePremiumButton.setText(getString(R.string.purchase_activity_error_billing_unavailable))
                }
            })

        // The list is rebuilt from string resources each time the view is created, and the five
        // features appear in this order.
        val premiumFeatures = listOf(
            PremiumFeature(getString(R.string.purchase_activity_premium_feature_no_ads_title),
                getString(R.string.purchase_activity_premium_feature_no_ads_description)),
            PremiumFeature(getString(R.string.purchase_activity_premium_feature_schedule_posts_title),
                getString(R.string.purchase_activity_premium_feature_schedule_posts_description)),
            PremiumFeature(getString(R.string.purchase_activity_premium_feature_add_location_to_posts_title),
                getString(R.string.purchase_activity_premium_feature_add_location_to_posts_description)),
            PremiumFeature(getString(R.string.purchase_activity_premium_feature_advanced_editor_title),
                getString(R.string.purchase_activity_premium_feature_advanced_editor_description)),
            PremiumFeature(getString(R.string.purchase_activity_premium_feature_html_editor_title),
                getString(R.string.purchase_activity_premium_feature_html_editor_description)))

        // The adapter is new here, so the equality check below skips the update only if the
        // adapter's starting list already equals these five features.
        val adapter = PremiumFeaturesAdapter()
        // Only refresh the adapter when the feature list actually changes.
        if(premiumFeatures != adapter.premiumFeatures)
        {
            adapter.premiumFeatures = premiumFeatures
            adapter.notifyDataSetChanged()
        }

        // Inside apply, the local val named adapter shadows the RecyclerView property, so
        // this.adapter is needed to assign the property from the local.
        binding!!.premiumFeaturesList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
    }
}
