package com.stripe.monitorlogsystem

import com.stripe.logwriter.LogWriter
import com.stripe.network.IsNetworkAvailableProvider
import com.stripe.proto.terminal.clientlogger.pub.api.ProxySpanPb
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData

/** Uploads messages of one kind. */
interface MonitorLogUploadHandler<T>

/** Uploads the monitor log system's stored records through the upload handlers. */
class MonitorLogDispatcher(
    val logWriter: LogWriter,
    val uploadProxySpanPb: MonitorLogUploadHandler<ProxySpanPb>,
    val uploadObservabilityData: MonitorLogUploadHandler<ObservabilityData>,
    val onDiskRepository: OnDiskMonitorLogRepository,
    val inMemoryRepository: InMemoryMonitorLogRepository,
    val isNetworkAvailableProvider: IsNetworkAvailableProvider,
)
