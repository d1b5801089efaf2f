/*
 * Builds the OnDiskMonitorLogRepository from a DriverFactory, a LogWriter, a RunDbOperation, a
 * SqlDelightDatabaseFileContext and the in-memory repository. The providers for these five inputs
 * are held until get(), which resolves each once per call and hands the values to the static
 * provideOnDiskMonitorLogRepository. That method delegates to MonitorLogSystemModule.INSTANCE and
 * throws if the result is null. The in-memory repository is thus an input here, and the on-disk
 * repository is in turn an input to the MonitorLogDispatcher provider.
 */
package com.stripe.monitorlogsystem.dagger;

import com.stripe.logwriter.LogWriter;
import com.stripe.monitorlogsystem.InMemoryMonitorLogRepository;
import com.stripe.monitorlogsystem.OnDiskMonitorLogRepository;
import com.stripe.sqldelight.DriverFactory;
import com.stripe.sqldelight.RunDbOperation;
import com.stripe.sqldelight.SqlDelightDatabaseFileContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton scope is recorded only as metadata; get() builds through the module on every call and
 * stores nothing.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MonitorLogSystemModule_ProvideOnDiskMonitorLogRepositoryFactory implements Factory<OnDiskMonitorLogRepository> {
  private final Provider<DriverFactory> driverFactoryProvider;

  private final Provider<LogWriter> logWriterProvider;

  private final Provider<RunDbOperation> runDbOperationProvider;

  private final Provider<SqlDelightDatabaseFileContext> databaseFileContextProvider;

  // The same InMemoryMonitorLogRepository type is also requested when the dispatcher is built.
  // Both receive one shared repository only if the providers passed in return the same object.
  private final Provider<InMemoryMonitorLogRepository> inMemoryMonitorLogRepositoryProvider;

  public MonitorLogSystemModule_ProvideOnDiskMonitorLogRepositoryFactory(
      Provider<DriverFactory> driverFactoryProvider, Provider<LogWriter> logWriterProvider,
      Provider<RunDbOperation> runDbOperationProvider,
      Provider<SqlDelightDatabaseFileContext> databaseFileContextProvider,
      Provider<InMemoryMonitorLogRepository> inMemoryMonitorLogRepositoryProvider) {
    this.driverFactoryProvider = driverFactoryProvider;
    this.logWriterProvider = logWriterProvider;
    this.runDbOperationProvider = runDbOperationProvider;
    this.databaseFileContextProvider = databaseFileContextProvider;
    this.inMemoryMonitorLogRepositoryProvider = inMemoryMonitorLogRepositoryProvider;
  }

  @Override
  public OnDiskMonitorLogRepository get() {
    // Providers are resolved left to right in argument order, so the in-memory repository is
    // obtained last, after the database-related inputs.
    return provideOnDiskMonitorLogRepository(driverFactoryProvider.get(), logWriterProvider.get(), runDbOperationProvider.get(), databaseFileContextProvider.get(), inMemoryMonitorLogRepositoryProvider.get());
  }

  public static MonitorLogSystemModule_ProvideOnDiskMonitorLogRepositoryFactory create(
      Provider<DriverFactory> driverFactoryProvider, Provider<LogWriter> logWriterProvider,
      Provider<RunDbOperation> runDbOperationProvider,
      Provider<SqlDelightDatabaseFileContext> databaseFileContextProvider,
      Provider<InMemoryMonitorLogRepository> inMemoryMonitorLogRepositoryProvider) {
    return new MonitorLogSystemModule_ProvideOnDiskMonitorLogRepositoryFactory(driverFactoryProvider, logWriterProvider, runDbOperationProvider, databaseFileContextProvider, inMemoryMonitorLogRepositoryProvider);
  }

  public static OnDiskMonitorLogRepository provideOnDiskMonitorLogRepository(
      DriverFactory driverFactory, LogWriter logWriter, RunDbOperation runDbOperation,
      SqlDelightDatabaseFileContext databaseFileContext,
      InMemoryMonitorLogRepository inMemoryRepository) {
    return Preconditions.checkNotNullFromProvides(MonitorLogSystemModule.INSTANCE.provideOnDiskMonitorLogRepository(driverFactory, logWriter, runDbOperation, databaseFileContext, inMemoryRepository));
  }
}
