/*
 * The record model shared by the disk and memory stores of the monitor log system, and the
 * in-memory store itself. A record pairs a random UUID with the encoded protobuf bytes, a
 * timestamp given by the caller and a size taken from the byte count. The in-memory store keeps
 * both record types in one list and filters by type on read.
 */
package com.stripe.monitorlogsystem

import com.stripe.proto.terminal.clientlogger.pub.api.ProxySpanPb
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData
import java.util.UUID

enum class MonitorRecordType { PROXY_SPAN_PB, OBSERVABILITY_DATA }

/**
 * In the in-memory store, estimatedSizeBytes is the encoded length: 120 bytes of data give 120.
 */
class MonitorRecord(val uuid: String, val data: ByteArray, val estimatedTimestampMillis: Long, val estimatedSizeBytes: Long)

data class MonitorRecordMetadata(val uuid: String, val estimatedSizeBytes: Long, val estimatedTimestampMillis: Long)

/** Keeps the monitor log system's records on disk until they are uploaded. */
interface OnDiskMonitorLogRepository {
    fun getAllRecordMetadata(recordType: MonitorRecordType): List<MonitorRecordMetadata>

    fun getRecords(uuids: List<String>, recordType: MonitorRecordType): List<MonitorRecord>

    fun insertObservabilityData(observabilityData: ObservabilityData, timestamp: Long)

    fun insertProxySpanPb(proxySpanPb: ProxySpanPb, timestamp: Long)

    fun deleteRecordsByUuids(uuids: List<String>, recordType: MonitorRecordType)
}

/** Keeps records in memory, where the on-disk repository could not store them. */
class InMemoryMonitorLogRepository {
    private val records = mutableListOf<Pair<MonitorRecordType, MonitorRecord>>()

    fun insertObservabilityData(observabilityData: ObservabilityData, timestamp: Long) =
        insert(MonitorRecordType.OBSERVABILITY_DATA, observabilityData.encode(), timestamp)

    fun insertProxySpanPb(proxySpanPb: ProxySpanPb, timestamp: Long) =
        insert(MonitorRecordType.PROXY_SPAN_PB, proxySpanPb.encode(), timestamp)

    /**
     * Builds a new list in insertion order, so callers never hold the live list. A type with no
     * records gives an empty list.
     */
    @Synchronized
    fun getRecords(recordType: MonitorRecordType): List<MonitorRecord> =
        records.filter { it.first == recordType }.map { it.second }

    @Synchronized
    private fun insert(recordType: MonitorRecordType, data: ByteArray, timestamp: Long) {
        // Each call gets a fresh random UUID, so inserting the same message twice makes two
        // records.
        records += recordType to MonitorRecord(UUID.randomUUID().toString(), data, timestamp, data.size.toLong())
    }
}
