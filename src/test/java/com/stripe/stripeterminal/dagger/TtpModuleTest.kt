/*
 * Checks how TtpModule decides whether the TTP adapter is included, judged from the manifest of
 * the package the given context names. It also checks that the default client factory yields no
 * client when the adapter is not included.
 */
package com.stripe.stripeterminal.dagger

import android.content.ContextWrapper
import android.content.pm.PackageInfo
import com.stripe.core.device.BuildValues
import com.stripe.cots.common.compatibility.DefaultStrongBoxEnforcement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import dagger.internal.Provider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TtpModuleTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun ttpIsIncludedWhenTheManifestDeclaresTheService() {
        // The test application's own manifest is expected to declare the service.
        assertTrue(TtpModule().isTtpAdapterIncluded(app))
    }

    @Test
    fun appWithoutTheServiceHasNoTtpClients() {
        // Registers a package with no services; the wrapper reports that name, so the module looks
        // up this package instead of the test application.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.noservice" })
        val otherApp = object : ContextWrapper(app) {
            override fun getPackageName() = "com.example.noservice"
        }
        val module = TtpModule()
        val included = module.isTtpAdapterIncluded(otherApp)
        assertFalse(included)
        val loggerFactory = StubLoggerFactoryModule.provideLoggerFactory()
        val buildValues = BuildValues()
        // The pre-flight checks are built from real parts, while the factory is handed included as
        // false.
        val checks = module.providePreFlightChecks(otherApp, GlobalScope, buildValues, loggerFactory,
            module.providePreFlightKeyGenerator(otherApp, buildValues, DefaultStrongBoxEnforcement(), loggerFactory))
        // With the adapter not included, the factory's get returns null.
        assertNull(TtpModule_ProvideDefaultTtpClientFactory.create(module, Provider { otherApp }, Provider { included },
            Provider { checks }, Provider { Dispatchers.IO }, Provider { loggerFactory }).get())
    }
}
