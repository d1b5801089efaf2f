package com.s.dx

import com.s.ds.toHexByteArray
import com.s.eb.DataObjectList
import com.sdk.card.FeatureDescriptor
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class FeatureStoreTest {

    private val aid = "A0000001523010"
    private val amount = "000000001000".toHexByteArray()

    private fun tornRecord(): FeatureRecord {
        val list = DataObjectList("9F02069F3704".toHexByteArray())
        list.findByTag("9F02")!!.value = amount.copyOf()
        return FeatureRecord.Builder(list, 1).apply {
            candidateAid = aid
            featureDescriptor.content = byteArrayOf(1, 2)
            versionNumber.content = byteArrayOf(1)
        }.build()
    }

    private fun cardData(descriptor: ByteArray, version: ByteArray?) =
        MatchingData(aid, FeatureDescriptor(descriptor), version?.let { Tlv(EmvTag.CARD_FEATURE_VERSION_NUMBER.tag, it) })

    /** A torn transaction's record is stored, recognised on the same card and restored. */
    @Test
    fun storedRecordMatchesTheSameCardAndRestoresItsValues() {
        val store: RecordStore = FeatureStore()
        assertTrue(store.isEmpty())
        val record = tornRecord()
        store.store(record)
        FeatureStore().store(record)
        record.tlvList.clear()
        assertTrue(store.matches(cardData(byteArrayOf(1, 2), byteArrayOf(1))))
        val dol = DataObjectList("9F02069F3704".toHexByteArray())
        store.restoreInto(dol)
        assertArrayEquals(amount, dol.findByTag("9F02")!!.value)
        assertNull(dol.findByTag("9F37")!!.value)
    }

    @Test
    fun otherDescriptorOrMissingVersionDoesNotMatch() {
        val store = FeatureStore()
        store.store(tornRecord())
        assertFalse(store.matches(cardData(byteArrayOf(1, 3), byteArrayOf(1))))
        assertFalse(store.matches(cardData(byteArrayOf(1, 2), null)))
        store.clear()
        assertTrue(store.isEmpty())
    }
}
