package com.s.cl

import com.s.ee.KernelSessions
import com.sdk.features.TransactionConfiguration
import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Candidate
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeatureFlagsStepTest {

    private val aid = "A0000001523010"

    /**
     * Runs the feature flag steps for the selected candidate, whose combination supports data storage,
     * extended logging and tearing recovery as given, over the kernel's configuration and the TLV the
     * check reads; gives L, M and N.
     */
    private fun flags(supported: List<Boolean>?, config: TransactionConfiguration?, tlv: String = "02",
                      data: ProcessingData = ProcessingData()): String {
        val combinations = supported?.let { (ds, el, tr) -> listOf(CombinationConfiguration(aid, "06", null, false, ds, el, tr, null)) }
        data.entryPoint.selectedCandidate = Candidate(aid, "06", 1)
        data.cardRecord = config
        data.O.a = Tlv("9F7D", byteArrayOf(tlv.toInt(16).toByte()))
        val sessions = KernelSessions(combinations = combinations ?: emptyList())
        assertTrue("the flow goes on after the feature steps", sessions.run(FeatureFlagsStep(), data))
        assertTrue(sessions.outcomes.isEmpty())
        return listOf(data.L, data.M, data.N).joinToString("") { if (it) "1" else "0" }
    }

    private fun enabling(l: Boolean, m: Boolean, n: Boolean, tlvCheck: Boolean = true) =
        TransactionConfiguration(byteArrayOf(1), l, m, n, tlvCheck)

    /** Every feature supported and enabled, the TLV allowing them: L, M and N are set. */
    @Test
    fun supportedAndEnabledFeaturesSetTheirFlags() {
        assertEquals("111", flags(listOf(true, true, true), enabling(true, true, true)))
    }

    @Test
    fun aFlagNeedsBothTheCombinationsSupportAndTheKernelsConfiguration() {
        // L supported and enabled; M supported, not enabled; N enabled, not supported.
        assertEquals("100", flags(listOf(true, true, false), enabling(true, false, true)))
    }

    @Test
    fun noFeatureSupportedOrNoCombinationEndsTheFeatureStepsOnly() {
        assertEquals("000", flags(listOf(false, false, false), enabling(true, true, true)))
        assertEquals("000", flags(null, enabling(true, true, true)))
    }

    @Test
    fun aTlvThatDoesNotAllowTheFeaturesIsClearedAndNoFlagIsSet() {
        val data = ProcessingData()
        assertEquals("000", flags(listOf(true, true, true), enabling(true, true, true), tlv = "01", data = data))
        assertNull(data.x())
        assertTrue(data.O.b)
        // The kernel's configuration turns the check off, or there is none: the same.
        assertEquals("000", flags(listOf(true, true, true), enabling(true, true, true, tlvCheck = false)))
        assertEquals("000", flags(listOf(true, true, true), null))
    }
}
