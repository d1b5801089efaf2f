/*
 * Runs single card-data check steps inside a child flow. The child's data is a ProcessingTlvData
 * over the given TLVs, or the ProcessingData itself for the SDK data step. KernelSessions is
 * shared by every check in a test, so its outcomes pile up. A test first makes passing checks and
 * asserts there is still no outcome, then makes one failing check and reads the single outcome.
 */
package com.s.bx

import com.s.bu.ApplicationCryptogramPresentStep
import com.s.bu.SdkDataCheckStep
import com.s.bu.SignedDynamicApplicationDataCheckStep
import com.s.bz.CardData
import com.s.ds.toHexByteArray
import com.sdk.processing.ProcessingTlvData
import com.s.ee.FlowExecution
import com.s.ee.FlowStep
import com.s.ee.KernelSessions
import com.s.ee.StepBuilder
import com.s.ee.ValueProvider
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The card-data checks of the cryptogram chain, each over the card's data in a child flow. */
@RunWith(RobolectricTestRunner::class)
class CardDataCheckStepsTest {

    /**
     * One instance per test; outcomes from earlier check calls stay in it unless cleared.
     */
    private val sessions = KernelSessions()

    /** True when the flow went on past the check. */
    private fun check(step: FlowStep<*>, vararg card: Tlv): Boolean {
        val data = ProcessingData()
        // A fresh ProcessingData per call, so the step sees only the TLVs passed here.
        val cardData = ProcessingTlvData(data, card.toList())
        return sessions.run(object : FlowStep<Any?> {
            override fun execute(execution: FlowExecution<Any?>) =
                execution.createChild(ValueProvider(cardData), StepBuilder<CardData>().then(step as FlowStep<CardData>))
        }, data)
    }

    /**
     * Eight zero bytes; the assertions rely only on its tag and its length.
     */
    private val cryptogram = Tlv(EmvTag.APPLICATION_CRYPTOGRAM.tag(), ByteArray(8))

    @Test
    fun presenceChecksGoOnOrEndTheApplication() {
        assertTrue(check(ApplicationCryptogramPresentStep(), cryptogram))
        assertTrue(check(SignedDynamicApplicationDataCheckStep(), Tlv(EmvTag.SIGNED_DYNAMIC_APPLICATION_DATA.tag(), ByteArray(128))))
        assertTrue(sessions.outcomes.isEmpty())

        // Given only a cryptogram, the signed-data check finds no SIGNED_DYNAMIC_APPLICATION_DATA
        // and ends the application.
        assertFalse(check(SignedDynamicApplicationDataCheckStep(), cryptogram))
        val outcome = sessions.outcomes.single()
        assertEquals(OutcomeType.END_APPLICATION, outcome.outcomeType)
        assertEquals(UiRequest.MessageIdentifier.INSERT_SWIPE_OR_TRY_ANOTHER_CARD, outcome.outcomeParameters!!.uiRequest!!.messageIdentifier)
    }

    @Test
    fun tvrFlowValidationEndsTheApplicationOnlyWhenTheTagPassesItsLength() {
        // The sense is inverted. The step lets the flow go on when the tag is missing or of
        // another length (7 bytes against 8..8). It ends the flow when the tag has exactly 8
        // bytes.
        val step = TvrFlowValidationStep(EmvTag.APPLICATION_CRYPTOGRAM, 8..8)
        assertTrue(check(step, Tlv(EmvTag.APPLICATION_CRYPTOGRAM.tag(), ByteArray(7))))
        assertTrue(check(step))
        assertTrue(sessions.outcomes.isEmpty())
        assertFalse(check(step, cryptogram))
        assertEquals(OutcomeType.END_APPLICATION, sessions.outcomes.single().outcomeType)
    }

    /** The SDK data path: AFL length, cryptogram present, offline balance, over the card's TLVs. */
    @Test
    fun sdkDataCheckNeedsSdkDataAndAValidFileLocator() {
        // Each run clears the shared outcomes first, so single() below sees only that run's
        // outcome.
        fun run(sdkData: ByteArray?, afl: String): ProcessingData {
            val data = ProcessingData().apply {
                this.sdkData = sdkData
                // The qualified this names the test's cryptogram field rather than anything
                // reachable through the ProcessingData receiver of apply.
                cardTlvs.addAll(listOf(Tlv(EmvTag.APPLICATION_FILE_LOCATOR_AFL.tag(), afl.toHexByteArray()), this@CardDataCheckStepsTest.cryptogram))
            }
            sessions.outcomes.clear()
            val wentOn = sessions.run(object : FlowStep<Any?> {
                override fun execute(execution: FlowExecution<Any?>) =
                    execution.createChild(ValueProvider(data), StepBuilder<ProcessingData>().then(SdkDataCheckStep() as FlowStep<ProcessingData>))
            }, data)
            // Going on and recording no outcome must agree in every run.
            assertEquals(wentOn, sessions.outcomes.isEmpty())
            return data
        }
        // SDK data with a four-byte AFL passes, and the step marks terminalFlags as modified.
        assertTrue(run(byteArrayOf(1), "08010100").terminalFlags.isModified)
        // A three-byte AFL fails: the flags are left alone and the application ends.
        assertFalse(run(byteArrayOf(1), "080101").terminalFlags.isModified)
        assertEquals(OutcomeType.END_APPLICATION, sessions.outcomes.single().outcomeType)
        // Without SDK data the step ends with the try-another-card message, even with a four-byte
        // AFL.
        run(null, "08010100")
        assertEquals(UiRequest.MessageIdentifier.INSERT_SWIPE_OR_TRY_ANOTHER_CARD, sessions.outcomes.single().outcomeParameters!!.uiRequest!!.messageIdentifier)
    }
}
