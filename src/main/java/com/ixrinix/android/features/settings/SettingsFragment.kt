/*
 * Builds the settings screen from the root preferences XML and keeps it in step with
 * SettingsViewModel. The preference tree and its click listeners are set up in y, which needs the
 * preference manager and so must run after super.onCreate. Once the view exists, onViewCreated
 * observes the view model's blog list to fill the blog picker, and its logout result to rebuild
 * the sign-in options and hand a LoginResultListener to a newly built sign-in client. Each
 * preference is found by its string key, so a key missing from the XML only skips that step.
 */
package com.ixrinix.android.features.settings

import analytics.Analytics
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.XmlResourceParser
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceScreen
import com.ixrinix.android.R
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.Preconditions
import dagger.hilt.android.AndroidEntryPoint
import models.Blog
import observers.LambdaObserver
import settings.BaseSettingsFragment
import settings.BloggerChangeListener
import settings.BlogsObserverBinding
import settings.LoginResultListener
import settings.OpenSourceClickListener
import settings.PurchasePremiumClickListener
import settings.SendFeedbackClickListener
import settings.SignOutClickListener
import signin.GoogleSignInClientBuilder
import timber.log.Timber
import java.util.Arrays

@AndroidEntryPoint
class SettingsFragment : BaseSettingsFragment() {

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
    /**
     * viewModels() scopes the view model to this fragment, so it and its loaded blogs outlive
     * configuration changes while the fragment exists.
     */
    private val viewModel: SettingsViewModel by viewModels()


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen logs another view under the fixed
        // name SettingsFragment.
        Analytics.logScreenView(requireContext().applicationContext, "SettingsFragment")
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view does not stack a second one.
        viewModel.blogs.observe(viewLifecycleOwner, LambdaObserver(1) {
            val blogs = it as List<Blog>
            // Parallel lists: the blog at position i gives both blogsIds[i] and blogsNames[i],
            // which keeps the index lookup below pointing at the matching name.
            val blogsIds:MutableList<String> = mutableListOf()
            val blogsNames:MutableList<String> = mutableListOf()
            blogs.map {blog ->
                blogsIds.add(blog.id)
                blogsNames.add(blog.name)
            }

            val entries = blogsIds.toTypedArray()
            val entryValues = blogsNames.toTypedArray()
            // Null when the XML has no BLOGGER_BLOG_ID entry, and then the list is left alone.
            val lp = findPreference<Preference>("BLOGGER_BLOG_ID") as ListPreference?

            if (lp != null) {
                lp.C(entryValues)
                lp.p0 = entries
                lp.O = viewModel.blogId
                lp.D(viewModel.blogId)

                // Position of the saved id among the ids. For example, ids [a, b] with blogId b
                // give 1, and the name at index 1 is passed on; an id not in the list, including
                // the empty default, gives -1 and skips both calls.
                val index = blogsIds.indexOf(viewModel.blogId)
                if (index != -1) {
                    lp.E(index)
                    lp.x(entryValues[index])
                }
               // The listener is given both arrays and the preference itself, so it can work with
               // the chosen entry.
               lp.z =  BloggerChangeListener(entries, this, lp, entryValues)
            }

        })

        viewModel.logoutResult.observe(viewLifecycleOwner, BlogsObserverBinding { loggedOut ->
            if (loggedOut) {
                // Rebuild the sign-in options with the Blogger scope and offline access, then sign out
                val gso = GoogleSignInOptions.F
                val defaultScopes = HashSet<Scope>()
                val requestedExtensions = HashMap<Any, Any>()
                Preconditions.h(gso)
                // HashSet copies the collection, so the adds and removes below change a new set
                // rather than the one read from gso.
                val scopes = HashSet(gso.w)
                val forceCodeForRefreshToken =  gso.y
                val serverClientId = gso.B
                val account = gso.x
                val forceCodeForRefreshToken2 = gso.C
                val requestedExtensions2 = GoogleSignInOptions.u(gso.D)
                val clientId = gso.E
                val BLOGGER_API_CLIENT_ID: String = "YOUR_CLIENT_ID.apps.googleusercontent.com"
                Preconditions.e(BLOGGER_API_CLIENT_ID)
                // The condition holds only when gso carries no server client id or the same one as
                // BLOGGER_API_CLIENT_ID.
                Preconditions.a("two different server client ids provided", serverClientId == null || serverClientId.equals(BLOGGER_API_CLIENT_ID))

                val scope = Scope(1, "https://www.googleapis.com/auth/blogger")
                val extraScopes = arrayOf<Scope>()
                // As a set, scopes ignores an add of a scope it already holds.
                scopes.add(scope)
                scopes.addAll(Arrays.asList(*extraScopes))


                scopes.add(GoogleSignInOptions.G)
                scopes.add(GoogleSignInOptions.H)


                if (scopes.contains(GoogleSignInOptions.J)) {
                    val scopeArray =  GoogleSignInOptions.I
                    if (scopes.contains(scopeArray)) {
                        scopes.remove(scopeArray)
                    }
                }

                if (forceCodeForRefreshToken && (account == null || !scopes.isEmpty())) {
                    scopes.add(GoogleSignInOptions.H)
                }

                // The new options take a list copy of the merged scopes and BLOGGER_API_CLIENT_ID,
                // plus account and the other values read from gso.
                val newOptions = GoogleSignInOptions(3, ArrayList<Scope>(scopes), account, forceCodeForRefreshToken, true, true, BLOGGER_API_CLIENT_ID, forceCodeForRefreshToken2, requestedExtensions2, clientId)
                val mGoogleSignInClient = GoogleSignInClientBuilder(requireContext(), newOptions).d()
                mGoogleSignInClient.o(LoginResultListener(this))
            }
        })
    }
    override fun y(rootKey: String?) {

        // Fails early while x0 is still null, which the error message ties to a call made before
        // super.onCreate.
        val manager = x0
            ?: throw RuntimeException("This should be called after super.onCreate.")
        val context = requireContext()
        // manager.e is true only while the XML is inflated and attached, and it is reset after the
        // apply below.
        manager.e = true
        // Inflate the preference hierarchy from XML and attach it to the manager
        val inflater = o1.e_2(context, manager)
        val xml: XmlResourceParser = context.resources.getXml(R.xml.root_preferences)
        // The finally block closes the parser even when inflation throws.
        val group: PreferenceGroup = try {
            inflater.c(xml)
        } finally {
            xml.close()
        }
        // The cast assumes the XML root is a PreferenceScreen; any other root group throws
        // ClassCastException.
        val screen = group as PreferenceScreen
        screen.m(manager)
        manager.d?.apply()
        manager.e = false

        var preference: Preference? = screen
        // A rootKey selects a nested screen as the root. A key that is missing, or that names
        // something other than a PreferenceScreen, fails the is check and throws.
        if (rootKey != null) {
            preference = screen.A(rootKey)
            if (preference !is PreferenceScreen) {
                throw IllegalArgumentException("Preference object with key $rootKey is not a PreferenceScreen")
            }
        }
        val preferenceScreen = preference as PreferenceScreen?
        // Swap in the new root screen, detaching the previous one
        val preferenceManager = x0
        val currentScreen = preferenceManager.g
        val changed: Boolean
        // Identity check: setting the same screen again changes nothing, while a different screen
        // first has p() called on the old one.
        if (preferenceScreen !== currentScreen) {
            currentScreen?.p()
            preferenceManager.g = preferenceScreen
            changed = true
        } else {
            changed = false
        }
        if (changed && preferenceScreen != null) {
            z0 = true
            // Message 1 is queued on C0 only when A0 is set and none is already pending, so
            // several root changes before it runs post just one message.
            if (A0 && !C0.hasMessages(1)) {
                C0.obtainMessage(1).sendToTarget()
            }
        }
        findPreference<Preference>("SIGN_OUT")?.let { signOut ->
            signOut.A = SignOutClickListener(this)
        }

        findPreference<Preference>("PURCHASE_PREMIUM")?.let { purchase ->
            purchase.A = PurchasePremiumClickListener(this)
        }

        findPreference<Preference>("SEND_FEEDBACK")?.let { sendFeedback ->
            sendFeedback.A = SendFeedbackClickListener(this)
        }
        findPreference<Preference>("app_version")?.let { appVersion ->
            val context: Context = requireContext()
            val packageManager: PackageManager = context.packageManager
            val result = try {
                // On a failed lookup, of either kind, the error is logged under the AppUtils tag
                // and an empty string is passed to x instead of a version name.
                val pInfo: PackageInfo = packageManager.getPackageInfo(context.packageName, 0)
                val versionName: String = pInfo.versionName
                versionName
            } catch (e : PackageManager.NameNotFoundException) {
                Timber.tag("AppUtils").b(e)
                ""
            } catch (e : Exception) {
                Timber.tag("AppUtils").b(e)
                ""
            }

            appVersion.x(result)
        }
        findPreference<Preference>("open_source_licences")?.let {
            it.A = OpenSourceClickListener(this)
        }


    }

}
