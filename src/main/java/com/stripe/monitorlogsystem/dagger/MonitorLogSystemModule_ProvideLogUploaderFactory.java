/*
 * Builds a MonitorLogDispatcher from six inputs: a LogWriter, two upload handlers typed for
 * ProxySpanPb and ObservabilityData, the on-disk and in-memory repositories, and an
 * IsNetworkAvailableProvider. The six providers arrive at construction. get() pulls one value from
 * each and passes them to the static provideLogUploader, which delegates to
 * MonitorLogSystemModule.INSTANCE and rejects a null result. Callers that already hold built
 * objects can call provideLogUploader directly and skip the providers.
 */
package com.stripe.monitorlogsystem.dagger;

import com.stripe.logwriter.LogWriter;
import com.stripe.monitorlogsystem.InMemoryMonitorLogRepository;
import com.stripe.monitorlogsystem.MonitorLogDispatcher;
import com.stripe.monitorlogsystem.MonitorLogUploadHandler;
import com.stripe.monitorlogsystem.OnDiskMonitorLogRepository;
import com.stripe.network.IsNetworkAvailableProvider;
import com.stripe.proto.terminal.clientlogger.pub.api.ProxySpanPb;
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton scope is recorded as metadata only; this factory keeps no reference to any dispatcher
 * it returns.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MonitorLogSystemModule_ProvideLogUploaderFactory implements Factory<MonitorLogDispatcher> {
  // The providers are stored unresolved, so creating the factory builds nothing; each dependency
  // is obtained only when get() runs.
  private final Provider<LogWriter> logWriterProvider;

  // The two handler providers differ only in type argument, one ProxySpanPb and the other
  // ObservabilityData, and they reach the module method as separate arguments.
  private final Provider<MonitorLogUploadHandler<ProxySpanPb>> uploadProxySpanPbProvider;

  private final Provider<MonitorLogUploadHandler<ObservabilityData>> uploadObservabilityDataProvider;

  private final Provider<OnDiskMonitorLogRepository> onDiskMonitorLogRepositoryProvider;

  private final Provider<InMemoryMonitorLogRepository> inMemoryMonitorLogRepositoryProvider;

  private final Provider<IsNetworkAvailableProvider> isNetworkAvailableProvider;

  public MonitorLogSystemModule_ProvideLogUploaderFactory(
      Provider<LogWriter> logWriterProvider,
      Provider<MonitorLogUploadHandler<ProxySpanPb>> uploadProxySpanPbProvider,
      Provider<MonitorLogUploadHandler<ObservabilityData>> uploadObservabilityDataProvider,
      Provider<OnDiskMonitorLogRepository> onDiskMonitorLogRepositoryProvider,
      Provider<InMemoryMonitorLogRepository> inMemoryMonitorLogRepositoryProvider,
      Provider<IsNetworkAvailableProvider> isNetworkAvailableProvider) {
    this.logWriterProvider = logWriterProvider;
    this.uploadProxySpanPbProvider = uploadProxySpanPbProvider;
    this.uploadObservabilityDataProvider = uploadObservabilityDataProvider;
    this.onDiskMonitorLogRepositoryProvider = onDiskMonitorLogRepositoryProvider;
    this.inMemoryMonitorLogRepositoryProvider = inMemoryMonitorLogRepositoryProvider;
    this.isNetworkAvailableProvider = isNetworkAvailableProvider;
  }

  @Override
  public MonitorLogDispatcher get() {
    // Dependencies are fetched left to right in the listed order, with one get() per provider per
    // call. A second call on this factory therefore asks every provider again, and each provider's
    // own scoping decides whether it returns new objects.
    return provideLogUploader(logWriterProvider.get(), uploadProxySpanPbProvider.get(), uploadObservabilityDataProvider.get(), onDiskMonitorLogRepositoryProvider.get(), inMemoryMonitorLogRepositoryProvider.get(), isNetworkAvailableProvider.get());
  }

  // Static entry point equal to the constructor; both take the providers in the same order as
  // provideLogUploader's parameters.
  public static MonitorLogSystemModule_ProvideLogUploaderFactory create(
      Provider<LogWriter> logWriterProvider,
      Provider<MonitorLogUploadHandler<ProxySpanPb>> uploadProxySpanPbProvider,
      Provider<MonitorLogUploadHandler<ObservabilityData>> uploadObservabilityDataProvider,
      Provider<OnDiskMonitorLogRepository> onDiskMonitorLogRepositoryProvider,
      Provider<InMemoryMonitorLogRepository> inMemoryMonitorLogRepositoryProvider,
      Provider<IsNetworkAvailableProvider> isNetworkAvailableProvider) {
    return new MonitorLogSystemModule_ProvideLogUploaderFactory(logWriterProvider, uploadProxySpanPbProvider, uploadObservabilityDataProvider, onDiskMonitorLogRepositoryProvider, inMemoryMonitorLogRepositoryProvider, isNetworkAvailableProvider);
  }

  public static MonitorLogDispatcher provideLogUploader(LogWriter logWriter,
      MonitorLogUploadHandler<ProxySpanPb> uploadProxySpanPb,
      MonitorLogUploadHandler<ObservabilityData> uploadObservabilityData,
      OnDiskMonitorLogRepository onDiskRepository, InMemoryMonitorLogRepository inMemoryRepository,
      IsNetworkAvailableProvider isNetworkAvailableProvider) {
    // Throws NullPointerException when the module returns null, so this path never yields a null
    // dispatcher.
    return Preconditions.checkNotNullFromProvides(MonitorLogSystemModule.INSTANCE.provideLogUploader(logWriter, uploadProxySpanPb, uploadObservabilityData, onDiskRepository, inMemoryRepository, isNetworkAvailableProvider));
  }
}
