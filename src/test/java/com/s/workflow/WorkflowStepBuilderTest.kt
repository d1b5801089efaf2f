package com.s.workflow

import com.lorlatec.session.OptionalRules
import com.s.cp.RangeRule
import com.s.dm.ByteInfo
import com.s.dx.FeatureStore
import com.s.eb.TlvEntry
import com.s.eb.TlvTag
import com.s.ee.KernelSessions
import com.sdk.features.TransactionConfiguration
import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Candidate
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WorkflowStepBuilderTest {

    private val aid = "A0000001523010"
    private val store = FeatureStore()

    @After
    fun clearRules() = OptionalRules.rules.clear()

    /** Runs the workflow after restrictions marked the TVR and something marked the TSI; the combination given or none. */
    private fun workflow(data: ProcessingData, combination: Boolean = true): ProcessingData {
        data.entryPoint.selectedCandidate = Candidate(aid, "06", 1)
        data.cardRecord = TransactionConfiguration(byteArrayOf(1), true, true, true, true)
        data.O.a = Tlv("9F7D", byteArrayOf(2))
        data.p().setRestricted(true)
        data.o().flagByte[ByteInfo.Bit.EIGHTH] = true
        val combinations = if (combination) listOf(CombinationConfiguration(aid, "06", null, false, true, true, true, null)) else emptyList()
        val sessions = KernelSessions(combinations = combinations, store = store)
        assertTrue("the kernel goes on after the workflow", sessions.run(WorkflowStepBuilder(), data))
        assertTrue(sessions.outcomes.isEmpty())
        return data
    }

    /** With the combination's optional features the workflow runs the feature flag steps, then resets the TSI; the TVR stays. */
    @Test
    fun theWorkflowRunsTheFeatureStepsAndResetsTheStatusInformation() {
        val data = workflow(ProcessingData())
        assertTrue(data.L && data.M && data.N)
        assertFalse(data.o().flagByte[ByteInfo.Bit.EIGHTH])
        assertTrue("the restrictions' TVR bit stays", data.p().fifthFlag)
    }

    @Test
    fun withoutOptionalFeaturesTheFeatureStepsDoNotRun() {
        val data = workflow(ProcessingData(), combination = false)
        assertFalse(data.L || data.M || data.N)
        assertFalse(data.o().flagByte[ByteInfo.Bit.EIGHTH])
    }

    /** An optional TLV goes into the session's data element of its tag only when present and its length is in the rule's range. */
    @Test
    fun anOptionalTlvIsCopiedOnlyWhenItsLengthIsInRange() {
        OptionalRules.rules.add(RangeRule("9F7E", IntRange(1, 2), "optional"))
        val element = TlvEntry(TlvTag("9F7E", 2))
        store.getDataList().entries.add(element)

        workflow(ProcessingData())
        assertNull("absent", element.value)

        workflow(ProcessingData().apply { cardTlvs.add(Tlv("9F7E", byteArrayOf(1, 2, 3))) })
        assertNull("too long", element.value)

        workflow(ProcessingData().apply { cardTlvs.add(Tlv("9F7E", byteArrayOf(4, 5))) })
        assertArrayEquals(byteArrayOf(4, 5), element.value)
        assertEquals(1, store.getDataList().entries.size)
    }
}
