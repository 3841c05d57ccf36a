/*
 * Connects the repository's billing client when the view model is built, and tears that connection
 * down in onCleared. The constructor builds the client from the repository's application context,
 * passing the repository itself as the third argument, and then starts the connection. It then
 * exposes the repository's own billingState, purchases and messages references, so observers see
 * whatever the repository posts. onCleared resets the client's connection fields and sets its w
 * field to 3, even when teardown throws.
 */
package com.ixrinix.android.architecture.billing.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.b0_2
import j9.i_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import u2.b_2
import y2.BillingRepository
import ye.a_2
import z2.BillingState
import z2.PurchaseRecord

class BillingViewModel(
    private val repository: BillingRepository
) : ViewModel() {
    val billingState: LiveData<BillingState>
    val purchases: LiveData<List<PurchaseRecord>>
    val messages: b0_2<*>
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Custom getter, so every access calls a_2.n again instead of keeping one result.
     */
    val logger: a_2.b_2
        get() = a_2.n("BillingViewModel")

    init {
        logger.f("Init_Start")
        // Create the Play billing client and connect it to the billing service
        BillingRepository.logger.f("startDataSourceConnections_Start")
        BillingRepository.logger.f("instantiateAndConnectToPlayBillingService_Start")
        // A null application context stops construction with IllegalArgumentException before any
        // client is created.
        val applicationContext = repository.context.applicationContext
            ?: throw IllegalArgumentException("Please provide a valid Context.")
        repository.playStoreBillingClient = b_2(true, applicationContext, repository)
        repository.connectToPlayBillingService()
        BillingRepository.logger.f("instantiateAndConnectToPlayBillingService_End")
        BillingRepository.logger.f("startDataSourceConnections_End")
        // Assigned only after the connection has started; these are the repository's references,
        // not copies.
        billingState = repository.billingState
        purchases = repository.purchases
        messages = repository.messages
        logger.f("Init_End")
    }

    override fun onCleared() {
        logger.f("onCleared_Start")
        // Close the connection to the Play billing service
        BillingRepository.logger.f("endDataSourceConnections_Start")
        val billingClient = repository.playStoreBillingClient
        try {
            billingClient.z.c()
            // x and w are changed together while holding connection.v, so other code using that
            // lock sees both changes at once.
            if (billingClient.C != null) {
                val connection = billingClient.C
                synchronized(connection.v) {
                    connection.x = null
                    connection.w = true
                }
            }
            // The unbind happens only when both C and B are set; C is then cleared, and B is
            // cleared in every case.
            if (billingClient.C != null && billingClient.B != null) {
                i_2.e("BillingClient", "Unbinding from service.")
                billingClient.A.unbindService(billingClient.C)
                billingClient.C = null
            }
            billingClient.B = null
            val service = billingClient.O
            if (service != null) {
                service.shutdownNow()
                billingClient.O = null
            }
        } catch (e: Exception) {
            i_2.g("BillingClient", "There was an exception while ending connection!", e)
        } finally {
            // Runs even when a step above throws, so w is 3 after every onCleared.
            billingClient.w = 3
        }
        BillingRepository.logger.f("endDataSourceConnections_End")
        // Cancels the scope's SupervisorJob, which ends any coroutine started in coroutineScope.
        coroutineScope.coroutineContext.cancel()
        logger.f("onCleared_End")
    }
}
