/*
 * Dagger bindings of the monitor log system. One singleton in-memory repository goes to both the
 * on-disk repository and the dispatcher. The on-disk repository is built on the SQLite driver
 * factory, the operation runner and the file context. The dispatcher gets both repositories
 * together with the upload handlers and the network check. NoOp supplies a factory whose systems
 * ignore every report and a feature flag repository with no members.
 */
package com.stripe.monitorlogsystem.dagger

import com.stripe.logwriter.LogWriter
import com.stripe.monitorlogsystem.DefaultOnDiskMonitorLogRepository
import com.stripe.monitorlogsystem.DropReason
import com.stripe.monitorlogsystem.InMemoryMonitorLogRepository
import com.stripe.monitorlogsystem.LoggingFramework
import com.stripe.monitorlogsystem.MonitorLogDispatcher
import com.stripe.monitorlogsystem.MonitorLogSystem
import com.stripe.monitorlogsystem.MonitorLogSystemFactory
import com.stripe.monitorlogsystem.MonitorLogSystemFeatureFlagRepository
import com.stripe.monitorlogsystem.MonitorLogUploadHandler
import com.stripe.monitorlogsystem.OnDiskMonitorLogRepository
import com.stripe.monitorlogsystem.ProtobufType
import com.stripe.network.IsNetworkAvailableProvider
import com.stripe.proto.terminal.clientlogger.pub.api.ProxySpanPb
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData
import com.stripe.sqldelight.DriverFactory
import com.stripe.sqldelight.RunDbOperation
import com.stripe.sqldelight.SqlDelightDatabaseFileContext
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object MonitorLogSystemModule {
    /**
     * Every repository argument here is a singleton of the component, so the dispatcher works on
     * the same instances that the other providers hand out.
     */
    @Provides
    @Singleton
    fun provideLogUploader(
        logWriter: LogWriter,
        uploadProxySpanPb: MonitorLogUploadHandler<ProxySpanPb>,
        uploadObservabilityData: MonitorLogUploadHandler<ObservabilityData>,
        onDiskRepository: OnDiskMonitorLogRepository,
        inMemoryRepository: InMemoryMonitorLogRepository,
        isNetworkAvailableProvider: IsNetworkAvailableProvider,
    ): MonitorLogDispatcher =
        MonitorLogDispatcher(logWriter, uploadProxySpanPb, uploadObservabilityData, onDiskRepository, inMemoryRepository, isNetworkAvailableProvider)

    /**
     * Takes the same in-memory repository that the dispatcher receives, along with the driver
     * factory, the operation runner and the database file context.
     */
    @Provides
    @Singleton
    fun provideOnDiskMonitorLogRepository(
        driverFactory: DriverFactory,
        logWriter: LogWriter,
        runDbOperation: RunDbOperation,
        databaseFileContext: SqlDelightDatabaseFileContext,
        inMemoryRepository: InMemoryMonitorLogRepository,
    ): OnDiskMonitorLogRepository =
        DefaultOnDiskMonitorLogRepository(driverFactory, logWriter, runDbOperation, databaseFileContext, inMemoryRepository)

    @Provides
    @Singleton
    fun provideInMemoryMonitorLogRepository(): InMemoryMonitorLogRepository = InMemoryMonitorLogRepository()

    /** Bindings of a build without the monitor log system: it is off and drops every report. */
    @Module
    object NoOp {
        // Unscoped, so each injection makes a new factory and each create() a new system; none of
        // them holds state.
        @Provides
        fun provideMonitorLogSystemFactory(): MonitorLogSystemFactory = MonitorLogSystemFactory {
            object : MonitorLogSystem {
                /**
                 * Drops the report and returns Unit, whatever framework, reason or type it is
                 * given.
                 */
                override fun onException(framework: LoggingFramework, dropReason: DropReason, protobufType: ProtobufType, errorStringRepresentation: String) = Unit
            }
        }

        // An object with no members, since the interface declares none.
        @Provides
        @Singleton
        fun provideMonitorLogSystemFeatureFlagRepository(): MonitorLogSystemFeatureFlagRepository =
            object : MonitorLogSystemFeatureFlagRepository {}
    }
}
