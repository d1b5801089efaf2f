package com.s.df

import com.lorlatec.terminalflow.TerminalFlow
import com.s.dm.ByteInfo.Bit
import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TerminalActionAnalysisTest {

    /** Runs the terminal flow over a card asking for the AC type of [cid]; gives the outcome or null. */
    private fun analyse(cid: Int, setup: ProcessingData.() -> Unit = {}): OutcomeType? {
        val data = ProcessingData().apply { cardTlvs.add(Tlv("9F27", byteArrayOf(cid.toByte()))) }.apply(setup)
        val run = runKernel(data, TerminalFlow())
        assertEquals("goes on exactly when there is no outcome", run.outcome == null, run.wentOn)
        return run.outcome?.outcomeType
    }

    /** A TC asked for with a clean TVR passes every handler; an AAC declines. */
    @Test
    fun tcGoesOnAndAacDeclines() {
        assertEquals(null, analyse(0x40))
        assertEquals(OutcomeType.DECLINED, analyse(0x00))
    }

    @Test
    fun tcWithOdaNotPerformed() {
        val odaNotPerformed: ProcessingData.() -> Unit = { terminalFlags.eighthFlag = true }
        assertEquals(null, analyse(0x40, odaNotPerformed))
        // Switching interface comes before going online; a reader with neither EMV contact chip nor
        // magnetic stripe (TTQ byte 1 b5, b8) declines instead.
        val switchFirst: ProcessingData.() -> Unit = {
            odaNotPerformed(); kernelConfig.options[Bit.SIXTH] = true; kernelConfig.options[Bit.SEVENTH] = true
        }
        assertEquals(OutcomeType.DECLINED, analyse(0x40, switchFirst))
        assertEquals(OutcomeType.TRY_ANOTHER_INTERFACE, analyse(0x40) {
            switchFirst(); terminalTransactionQualifiers = TerminalTransactionQualifiers("10000000")
        })
        assertEquals(OutcomeType.ONLINE_REQUEST, analyse(0x40) { terminalFlags.enableThirdFlag(); kernelConfig.options[Bit.SEVENTH] = true })
    }

    @Test
    fun notYetEffectiveGoesOnline() {
        assertEquals(OutcomeType.ONLINE_REQUEST, analyse(0x40) { terminalFlags.firstFlags[Bit.SIXTH] = true })
    }

    @Test
    fun expiredApplication() {
        val expired: ProcessingData.() -> Unit = { terminalFlags.firstFlags[Bit.SEVENTH] = true }
        assertEquals(null, analyse(0x40, expired))
        // Declining comes before going online.
        assertEquals(OutcomeType.DECLINED, analyse(0x40) {
            expired(); kernelConfig.options[Bit.THIRD] = true; kernelConfig.options[Bit.FOURTH] = true
        })
        assertEquals(OutcomeType.ONLINE_REQUEST, analyse(0x40) { expired(); kernelConfig.options[Bit.FOURTH] = true })
    }

    @Test
    fun cardStatusDeclines() {
        assertEquals(OutcomeType.DECLINED, analyse(0x40) { terminalFlags.setRestricted(true) })
        assertEquals(OutcomeType.DECLINED, analyse(0x40) { terminalFlags.exceptionBits[Bit.FIFTH] = true })
        assertEquals(OutcomeType.DECLINED, analyse(0x40) { terminalFlags.secondFlags[Bit.SIXTH] = true })
    }
}
