/*
 * Tests OutcomeDataBuilder against a context that returns one shared ProcessingData, a euro
 * purchase of 1.0 and a reader configuration holding refund and purchase combinations. The first
 * test checks that the cryptogram TLVs keep the value read on the first call even after the card
 * data changes. The second checks that the data-storage update carries the combination for the
 * selected candidate's AID and the purchase type.
 */
package com.s.ee

import com.elvevo.session.TransactionContext
import com.s.ds.toHexByteArray
import com.s.money.Money
import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration
import com.talrolio.mpos.sdk.cardreader.config.ReaderConfiguration
import com.talrolio.mpos.sdk.cardreader.config.TerminalCapabilitiesQualifiers
import com.talrolio.mpos.sdk.cardreader.config.TerminalConfiguration
import com.talrolio.mpos.sdk.cardreader.config.TerminalType
import com.talrolio.mpos.sdk.cardreader.config.TransactionTypeConfiguration
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Candidate
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.TransactionData
import com.talrolio.mpos.sdk.transaction.TransactionType
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Currency

@RunWith(RobolectricTestRunner::class)
class OutcomeDataBuilderTest {

    private val euro = Currency.getInstance("EUR")
    /**
     * The context below returns this same object, so the card TLVs and the selected candidate the
     * tests set here are what OutcomeDataBuilder reads.
     */
    private val data = ProcessingData()
    /**
     * The assertion compares a freshly built combination with the builder's result, so it relies
     * on equals rather than identity.
     */
    private fun combination(aid: String) = CombinationConfiguration(aid, "06", null, false, true, false, false, null)
    private val context = object : TransactionContext {
        override fun getProcessingData() = data
        // A new TransactionData is built on each call, and its PURCHASE type is what the second
        // test expects the update to carry.
        override fun getTransactionData() = TransactionData(Money(1.0, euro), euro, TransactionType.PURCHASE)
        // The purchase list has the candidate's AID as its second entry, after a different AID, so
        // the builder has to match on AID rather than take the first combination of the type.
        override fun getConfig() = ReaderConfiguration(
            TerminalConfiguration("0250", TerminalCapabilitiesQualifiers("E0F8C8"), TerminalType(byteArrayOf(0x22)), "T1", "0001"),
            listOf(TransactionTypeConfiguration(TransactionType.REFUND, listOf(combination("A0000001523010"))),
                TransactionTypeConfiguration(TransactionType.PURCHASE, listOf(combination("A0000001524010"), combination("A0000001523010")))))
    }

    @Test
    fun cryptogramTlvsTakeTheCardsCryptogramOnceAndKeepOnlyA29BytePar() {
        data.cardTlvs += Tlv(EmvTag.APPLICATION_CRYPTOGRAM.tag(), "1122334455667788".toHexByteArray())
        // A 28-byte PAR is one byte short of the 29 bytes the test name requires, so the result is
        // expected to keep the PAR tag with no content.
        data.cardTlvs += Tlv(EmvTag.PAYMENT_ACCOUNT_REFERENCE.tag(), ByteArray(28))
        val builder = OutcomeDataBuilder(context)
        // This first call fixes the cryptogram value, and its result is discarded.
        builder.createCryptogramTlvs()
        // Replacing the card's cryptogram with zeros after the first call shows whether the second
        // call reads the card data again.
        data.cardTlvs[0] = Tlv(EmvTag.APPLICATION_CRYPTOGRAM.tag(), ByteArray(8))

        val tlvs = builder.createCryptogramTlvs().build()
        assertArrayEquals("1122334455667788".toHexByteArray(), tlvs.first().content)
        // absent optional tags are left out; required ones and the PAR are there, the PAR empty
        assertEquals(listOf("9F26", "82", "9F36", "9F27", "84", "9F10", "9F24"), tlvs.map { it.tag })
        assertNull(tlvs.last().content)
    }

    @Test
    fun dataStorageUpdateUsesTheCombinationOfTheTypeAndSelectedCandidate() {
        data.entryPoint.selectedCandidate = Candidate("A0000001523010", "06", 1)

        val update = OutcomeDataBuilder(context).createWriteDataStorageUpdateOutcome().update
        assertEquals(combination("A0000001523010"), update.configuration)
        assertEquals(TransactionType.PURCHASE, update.transactionData.type)
    }
}
