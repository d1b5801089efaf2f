/*
 * Exercises the SQLDelight-backed monitor record repository against a real database file in a
 * temporary folder. Records go in per type with a timestamp, come back as metadata sorted by that
 * timestamp, are read by uuid and are deleted by uuid. Each error the repository reports goes
 * through the stub LogWriter into errors, so the tests that expect success end by asserting that
 * list is empty. The same InMemoryMonitorLogRepository is handed to the repository as its fallback
 * and is also read directly, which shows what an insert that could not reach the disk kept
 * instead.
 */
package com.stripe.monitorlogsystem

import com.stripe.logwriter.LogWriter
import com.stripe.monitorlogsystem.data.MonitorDb
import com.stripe.proto.terminal.clientlogger.pub.api.ProxySpanPb
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData
import com.stripe.sqldelight.DriverFactory
import com.stripe.sqldelight.RunDbOperation
import com.stripe.sqldelight.SqlDelightDatabaseFileContext
import java.io.File
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class DefaultOnDiskMonitorLogRepositoryTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Collects the throwable of each e call; messages passed to i are dropped.
     */
    private val errors = mutableListOf<Throwable>()
    private val logWriter = object : LogWriter {
        override fun i(tag: String, message: String) = Unit
        override fun e(tag: String, message: String, throwable: Throwable) {
            errors += throwable
        }
    }
    private val inMemory = InMemoryMonitorLogRepository()

    /**
     * Defaults to the temporary folder's root; one test passes a plain file instead so that
     * opening the database fails.
     */
    private fun repository(dir: File = folder.root) =
        DefaultOnDiskMonitorLogRepository(DriverFactory(dir), logWriter, RunDbOperation(), SqlDelightDatabaseFileContext(dir), inMemory)

    // A message whose field 1 holds the text.
    private fun span(text: String) = ProxySpanPb(("\u000a" + text.length.toChar() + text).encodeUtf8())

    @Test
    fun insertedRecordsAreListedByTimeReadAndDeleted() {
        val repository = repository()
        // Inserted out of time order, so the listing below can only match if it is sorted by
        // timestamp rather than by insertion.
        repository.insertProxySpanPb(span("second"), timestamp = 20)
        repository.insertProxySpanPb(span("first"), timestamp = 10)
        // A record of the other type; it must not show up among proxy spans and must survive their
        // deletion.
        repository.insertObservabilityData(ObservabilityData("\u000a\u0001x".encodeUtf8()), timestamp = 5)

        val metadata = repository.getAllRecordMetadata(MonitorRecordType.PROXY_SPAN_PB)
        assertEquals(listOf(10L, 20L), metadata.map { it.estimatedTimestampMillis })
        val first = repository.getRecords(listOf(metadata[0].uuid), MonitorRecordType.PROXY_SPAN_PB).single()
        assertEquals(span("first"), ProxySpanPb.ADAPTER.decode(first.data))
        // The stored size is the encoded message's length: one tag byte, one length byte and the
        // five bytes of "first" make 7.
        assertEquals(7L, first.estimatedSizeBytes)

        repository.deleteRecordsByUuids(metadata.map { it.uuid }, MonitorRecordType.PROXY_SPAN_PB)
        assertEquals(emptyList<Any>(), repository.getAllRecordMetadata(MonitorRecordType.PROXY_SPAN_PB))
        assertEquals(1, repository.getAllRecordMetadata(MonitorRecordType.OBSERVABILITY_DATA).size)
        assertEquals(emptyList<Any>(), errors)
    }

    @Test
    fun recordsBeyondTheVariableLimitAreReadAndDeletedInChunks() {
        val uuids = (1..1000).map { "uuid-$it" }
        val driver = DriverFactory(folder.root).createDriver(MonitorDb.Schema, "monitor_logsystem.db")
        // Rows are written through MonitorDb directly, bypassing the repository, so the 1000 uuids
        // are known in advance; every row gets the same one-byte payload and the same numeric
        // values.
        MonitorDb(driver).run { transaction { uuids.forEach { monitorObservabilityDataQueries.insert(it, byteArrayOf(1), 1, 1) } } }
        // The setup driver is closed before the repository opens the same file under the same
        // name.
        driver.close()
        val repository = repository()

        // One call with all 1000 uuids must return every row and log no error, and the delete that
        // follows must leave none.
        assertEquals(1000, repository.getRecords(uuids, MonitorRecordType.OBSERVABILITY_DATA).size)
        repository.deleteRecordsByUuids(uuids, MonitorRecordType.OBSERVABILITY_DATA)
        assertEquals(emptyList<Any>(), repository.getAllRecordMetadata(MonitorRecordType.OBSERVABILITY_DATA))
        assertEquals(emptyList<Any>(), errors)
    }

    @Test
    fun failedInsertFallsBackToMemory() {
        // newFile creates a regular file, so no database can be created under it and the insert
        // fails.
        val repository = repository(folder.newFile("plain-file"))

        repository.insertProxySpanPb(span("kept"), timestamp = 3)

        // The fallback keeps the exact encoded bytes, and the failure is logged once.
        assertArrayEquals(span("kept").encode(), inMemory.getRecords(MonitorRecordType.PROXY_SPAN_PB).single().data)
        assertEquals(1, errors.size)
    }

    @Test
    fun corruptFileIsDeletedAndTheInsertFallsBackToMemory() {
        // Writes 4000 bytes of text at the database's file name, which cannot be opened as a
        // database.
        val file = File(folder.root, "monitor_logsystem.db").apply { writeText("garbage ".repeat(500)) }
        val repository = repository()

        repository.insertObservabilityData(ObservabilityData(), timestamp = 1)
        // The failed insert removes the unreadable file and keeps its record in memory.
        assertFalse(file.exists())
        assertEquals(1, inMemory.getRecords(MonitorRecordType.OBSERVABILITY_DATA).size)

        repository.insertObservabilityData(ObservabilityData(), timestamp = 2)
        // With the file gone, the second insert reaches a fresh database; the count of one lists
        // that record but not the one kept in memory.
        assertEquals(1, repository.getAllRecordMetadata(MonitorRecordType.OBSERVABILITY_DATA).size)
    }
}
