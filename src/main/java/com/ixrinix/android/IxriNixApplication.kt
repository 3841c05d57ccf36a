/*
 * Starts the app process. Hilt builds the singleton graph, and MultiDex is installed before
 * anything else runs. onCreate then plants a Timber tree, turns on Crashlytics collection, logs
 * the Play services status and starts a StartupThread. Logging has to come first, because every
 * later step, including the catch block, writes through getTaggedLogger(). WorkManager takes its
 * configuration from getWorkManagerConfiguration, which fetches the HiltWorkerFactory from the
 * singleton component through the ConfigurationProvider entry point.
 */
package com.ixrinix.android

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.activity.m_2
import androidx.hilt.work.HiltWorkerFactory
import androidx.multidex.MultiDex
import androidx.work.Configuration
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.android.HiltAndroidApp
import dagger.hilt.components.SingletonComponent
import logging.DebugTree
import timber.log.Timber

@HiltAndroidApp
class IxriNixApplication : Application(), Configuration.Provider
{
    override fun getWorkManagerConfiguration(): Configuration
    {
        // ERROR as the minimum level keeps WorkManager's own log output quiet. The worker factory
        // is looked up from this Application's Hilt component, so this works only once Hilt has
        // created that component.
        return Configuration.Builder().setMinimumLoggingLevel(Log.ERROR)
            .setWorkerFactory(EntryPoints.get(this, ConfigurationProvider::class.java).getWorkManagerConfiguration()).build()
    }

    override fun attachBaseContext(base: Context)
    {
        super.attachBaseContext(base)
        // MultiDex needs the base context already attached, so this call must stay after
        // super.attachBaseContext.
        MultiDex.install(this)
    }

    fun initializeLogging()
    {
        Timber.plant(DebugTree())
        getTaggedLogger().f("initializeLogging->Completed")
    }

    fun getTaggedLogger(): Timber.Tree
    {
        return Timber.tag("IxriNixApplication")
    }

    override fun onCreate()
    {
        super.onCreate()
        // An exception in any startup step is caught and logged, so the app still logs "App
        // Starting" instead of crashing. The steps after the failing one are skipped.
        try
        {
            initializeLogging()

            enableCrashlytics()

            getTaggedLogger()
                .f(
                    "PLAY_SERVICE_STATUS: %s",
                    GoogleApiAvailability.getInstance().getErrorString(
                        GoogleApiAvailability
                            .getInstance()
                            .isGooglePlayServicesAvailable(this)
                        )
                )

            StartupThread(this)
                .start()

            m_2.k(this)
        }
        catch (e: Exception)
        {
            getTaggedLogger().c(e, "Initialization error.")
        }
        getTaggedLogger().f("App Starting")
    }

    companion object
    {
        // @JvmStatic lets Java callers use IxriNixApplication.enableCrashlytics() directly.
        @JvmStatic
        fun enableCrashlytics()
        {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        }
    }

    /**
     * [Hilt] uses these for Dependency Injection.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ConfigurationProvider
    {
        // Returns the worker factory rather than a Configuration; getWorkManagerConfiguration
        // above wraps it into one.
        fun getWorkManagerConfiguration(): HiltWorkerFactory
    }
}
