/*
 * Runs the Google sign-in screen. When the view is created it links the view model's loading state
 * to the progress bar and builds a sign-in client. It then wires the button to start that client's
 * sign-in intent and checks Google Play Services. Every sign-in result, cancelled or not, ends in
 * onAccountDataChanged. reportLoginFailure sends a LOGIN_END bundle to Firebase Analytics and
 * shows the message in a Snackbar.
 */
package com.ixrinix.android.features.login

import analytics.Analytics
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.ixrinix.android.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.Scope
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import fragments.BaseFragment

/**
 * Google Sign In.
 */
class LoginFragment : BaseFragment() {

    /**
     * Created lazily and scoped to this fragment; first touched when onViewCreated starts
     * observing loading.
     */
    private val viewModel: LoginViewModel by viewModels()

    /**
     * Registered as a field so it exists before the fragment is created, as the result API
     * requires. The callback ignores the result code and data, so a cancelled sign-in also
     * triggers onAccountDataChanged.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.onAccountDataChanged()
    }

    /**
     * Assigned in onViewCreated before the click listener is set, so the button never reads it
     * uninitialised.
     */
    private lateinit var signInClient: GoogleSignInClient

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.login_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the sign-in activity records the screen again.
        Analytics.trackScreen(requireContext().applicationContext, "LoginFragment")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so updates arrive only while the view exists and
        // requireView() has a view to return.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                requireView().findViewById<CircularProgressIndicator>(R.id.progress_bar).visibility = View.VISIBLE
            } else {
                requireView().findViewById<CircularProgressIndicator>(R.id.progress_bar).visibility = View.GONE
            }
        }

        val options = createSignInOptions()
        signInClient = GoogleSignIn.getClient(requireContext(), options)

        // The resulting sign-in intent is handled by activityLauncher's callback.
        view.findViewById<SignInButton>(R.id.signInButton)
                .setOnClickListener { activityLauncher.launch(signInClient.signInIntent) }

        // Check Google Play Services and offer a fix when the user can resolve the error.
        val activity: Activity = requireActivity()
        val availability = GoogleApiAvailability.getInstance()
        val result: Int = availability.isGooglePlayServicesAvailable(activity)
        if (result != ConnectionResult.SUCCESS) {
            // For errors the user can fix, such as an outdated Play Services version, a dialog is
            // offered; getErrorDialog may return null.
            if (availability.isUserResolvableError(result)) {
                val errorDialog: Dialog? =
                    availability.getErrorDialog(activity, result, REQUEST_CODE_RECOVER_PLAY_SERVICES, null)
                errorDialog?.show()
            } else {
                // Otherwise the host activity is finished, because sign-in cannot work on this
                // device.
                val logger = ye.a_2.a
                logger.n("GooglePlayUtils")
                logger.l("This device doesn't support Google Play Services.")
                activity.finish()
            }
        }
    }

    /**
     * Needs an attached fragment with a live view: requireContext and requireView throw otherwise.
     */
    fun reportLoginFailure(message: String) {
        val context = requireContext()
        val bundle = Bundle()
        bundle.putBoolean("LOGIN_RESULT", false)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context.applicationContext)
        firebaseAnalytics.a(bundle, "LOGIN_END")
        val logger = ye.a_2.a
        logger.n("AnalyticsUtils")
        logger.f("Action: LOGIN_END")
        logger.n("LoginFragment")
        logger.f(message)
        Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()
    }

    private fun createSignInOptions(): GoogleSignInOptions {
        // forceCodeForRefreshToken true makes each sign-in return a server auth code that can be
        // exchanged for a refresh token, and the Blogger scope is requested alongside profile and
        // ID.
        return GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(
                        "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com",
                        /* forceCodeForRefreshToken= */ true)
                .requestScopes(Scope("https://www.googleapis.com/auth/blogger"))
                .requestProfile()
                .requestId()
                .build()
    }

    private companion object {
        /**
         * Identifies the Play Services recovery dialog's request.
         */
        private const val REQUEST_CODE_RECOVER_PLAY_SERVICES = 9000
    }
}
