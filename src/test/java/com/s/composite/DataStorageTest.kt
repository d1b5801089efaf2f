package com.s.composite

import android.os.Looper
import com.lorrerex.channel.DefaultCardChannel
import com.s.ds.toHexByteArray
import com.s.dx.DataStorage2
import com.s.ee.KernelSessions
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Candidate
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageResponse
import com.talrolio.mpos.sdk.data.external.readdatarecord.PdolUpdate
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.card.StandInCard
import standin.card.StandInCardConnector
import standin.card.StandInCardData

/**
 * Data storage through CompositeStep on the stand-in card: the directory (GET DATA BF60), the
 * containers (READ RECORD in SFI 3) and the caller's request; the write back after GPO is the
 * kernel chain's (DPasClKernelInstallerTest).
 */
@RunWith(RobolectricTestRunner::class)
class DataStorageTest {
    private val card = StandInCard()
    private val app = card.applications()[0]
    private val containerId = "C0000001"
    // the directory's 8-byte header, then one 10-byte record: id, record number 1, length, value, rest
    private val directory = "0100000000000000" + containerId + "0102AAAA0000"
    private val template = "DF3C0411223344".toHexByteArray()
    private var answer: DataStorageResponse? = DataStorageResponse(DataStorage2(template), 0x01, PdolUpdate(emptyList()))
    private val data = ProcessingData()
    private val sessions = KernelSessions(reader = DefaultCardChannel().apply {
        setConnector(StandInCardConnector(card).apply { setEnabled(true) })
    }, dataStorage = { answer })

    private fun run(dataStorage: Boolean = true, readList: List<String> = listOf(containerId)): ProcessingData {
        card.transceive(("00A4040007" + StandInCardData.DPAS_AID + "00").toHexByteArray())
        data.entryPoint.selectedCandidate = Candidate(StandInCardData.DPAS_AID, StandInCardData.DPAS_AID, "06",
            Tlv("87", byteArrayOf(1)), false, Tlv("9F29"), false, dataStorage, false, false, readList.map { it.toHexByteArray() })
        sessions.run(CompositeStep(), data)
        val end = System.currentTimeMillis() + 5000
        while (!sessions.wentOn && sessions.outcomes.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(sessions.wentOn)
        assertTrue(sessions.outcomes.isEmpty())
        return data
    }

    @Test
    fun readsDirectoryAndContainersAndAsksTheCaller() {
        app.dataObjects["BF60"] = directory.toHexByteArray()
        app.record(3, 1)["DF3C"] = "0A0B".toHexByteArray()
        val data = run()

        val request = sessions.dataStorageRequests.single()
        assertArrayEquals(directory.toHexByteArray(), request.dataStorageDirectory)
        val container = request.dataContainersRecords.single()
        assertArrayEquals(containerId.toHexByteArray(), container.containerId)
        assertArrayEquals("7005DF3C020A0B".toHexByteArray(), container.containerContent)
        // the caller's template is kept for GPO's data storage
        assertArrayEquals(template, data.dataStorage!!.tlv.content)
        assertEquals(1.toByte(), data.dataStorage!!.flags)
    }

    @Test
    fun terminalWithoutDataStorageGoesOnWithoutTheCard() {
        app.dataObjects["BF60"] = directory.toHexByteArray()
        val data = run(dataStorage = false)
        assertTrue(sessions.dataStorageRequests.isEmpty())
        assertNull(data.dataStorageDirectory)
    }

    @Test
    fun cardWithoutDirectorySkipsDataStorage() {
        val data = run()
        assertTrue(sessions.dataStorageRequests.isEmpty())
        assertNull(data.dataStorage)
    }

    @Test
    fun directoryOfAnotherLengthSkipsDataStorage() {
        app.dataObjects["BF60"] = (directory + "00").toHexByteArray()
        run()
        assertTrue(sessions.dataStorageRequests.isEmpty())
    }

    @Test
    fun containerMissingOnTheCardSkipsTheRequest() {
        app.dataObjects["BF60"] = directory.toHexByteArray()
        val data = run()
        assertTrue(sessions.dataStorageRequests.isEmpty())
        assertTrue(data.containerContents.isEmpty())
    }

    @Test
    fun containerNotReadByTheCombinationIsLeftOut() {
        app.dataObjects["BF60"] = directory.toHexByteArray()
        run(readList = listOf("C0000002"))
        assertTrue(sessions.dataStorageRequests.single().dataContainersRecords.isEmpty())
    }

    @Test
    fun invalidAnswerOfTheCallerLeavesDataStorageUnset() {
        app.dataObjects["BF60"] = directory.toHexByteArray()
        app.record(3, 1)["DF3C"] = "0A0B".toHexByteArray()
        answer = DataStorageResponse(DataStorage2(), 0, PdolUpdate(emptyList()))
        val data = run()
        assertEquals(1, sessions.dataStorageRequests.size)
        assertNull(data.dataStorage)
    }
}
