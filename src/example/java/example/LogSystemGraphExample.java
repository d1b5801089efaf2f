/*
 * Wires the monitor log system by hand from generated Dagger factories, then writes observability
 * records to the on-disk repository and reads back their metadata. The in-memory repository, the
 * on-disk repository and the dispatcher are each wrapped in DoubleCheck, so each get returns one
 * cached instance. That lets the in-memory repository be shared between the on-disk repository and
 * the dispatcher. The other factories are only created and resolved to show that they build, and
 * their results are printed by class name. Records are written only after the graph exists, and
 * always through onDisk.get().
 */
package example;

import android.content.Context;

import com.stripe.core.readerupdate.dagger.CoreUpdateModule_ProvideUpdateManagerFactory;
import com.stripe.jvmcore.forms.dagger.JvmFormsModule_ProvideCollectInputsKmpModelTransformerFactory;
import com.stripe.jvmcore.forms.dagger.JvmFormsModule_ProvideCollectInputsParametersTransformerFactory;
import com.stripe.jvmcore.forms.dagger.JvmFormsModule_ProvideCollectInputsSdkParametersValidatorFactory;
import com.stripe.jvmcore.terminal.requestfactories.dagger.TerminalJackRabbitRequestFactoryModule_ProvideDefaultSimulatedOfflineJackRabbitApiFactoryFactory;
import com.stripe.jvmcore.terminal.requestfactories.dagger.TerminalRequestFactoryUtilModule_ProvideRefundRequestValidatorFactory;
import com.stripe.logging.terminal.dagger.DefaultLoggerFactoryProviderModule_ProvideLoggerFactoryProviderFactory;
import com.stripe.logging.terminal.dagger.LoggerExceptionListenerModule_ProvideTerminalLogExceptionListener$kmpcore_logging_terminal_wiringFactory;
import com.stripe.logwriter.LogWriter;
import com.stripe.monitorlogsystem.InMemoryMonitorLogRepository;
import com.stripe.monitorlogsystem.MonitorLogDispatcher;
import com.stripe.monitorlogsystem.MonitorLogUploadHandler;
import com.stripe.monitorlogsystem.MonitorRecordMetadata;
import com.stripe.monitorlogsystem.MonitorRecordType;
import com.stripe.monitorlogsystem.OnDiskMonitorLogRepository;
import com.stripe.monitorlogsystem.dagger.MonitorLogSystemModule_NoOp_ProvideMonitorLogSystemFactoryFactory;
import com.stripe.monitorlogsystem.dagger.MonitorLogSystemModule_NoOp_ProvideMonitorLogSystemFeatureFlagRepositoryFactory;
import com.stripe.monitorlogsystem.dagger.MonitorLogSystemModule_ProvideInMemoryMonitorLogRepositoryFactory;
import com.stripe.monitorlogsystem.dagger.MonitorLogSystemModule_ProvideLogUploaderFactory;
import com.stripe.monitorlogsystem.dagger.MonitorLogSystemModule_ProvideOnDiskMonitorLogRepositoryFactory;
import com.stripe.network.IsNetworkAvailableProvider;
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData;
import com.stripe.sqldelight.DriverFactory;
import com.stripe.sqldelight.RunDbOperation;
import com.stripe.sqldelight.SqlDelightDatabaseFileContext;
import com.stripe.time.dagger.TimeModule_Companion_ProvideDefaultClock$kmpcore_time_wiringFactory;
import com.stripe.transaction.dagger.NoopCancelableOperationEventListenerModule_ProvideCancelableOperationEventListenerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import java.io.File;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Builds the log system's graph through the generated factories, the way a Dagger component
 * does (singletons behind DoubleCheck, ready values behind InstanceFactory), then stores N
 * observability records (argument 1, default 3) in the app's monitor_logsystem.db and lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class LogSystemGraphExample {

    @Test
    public void run() {
        String[] args = ExampleLauncher.args();
        // parseInt throws on a non-numeric argument. Zero or a negative count skips the write
        // loop, and the listing still runs.
        int count = args.length > 0 ? Integer.parseInt(args[0]) : 3;
        Context context = RuntimeEnvironment.getApplication();
        // Only the directory holding the database is kept. DriverFactory and
        // SqlDelightDatabaseFileContext both receive that directory, and the path printed at the
        // end is rebuilt from it.
        File databases = context.getDatabasePath("monitor_logsystem.db").getParentFile();

        // Each log line is printed as tag and message. For example, i("Tag", "m") prints "I/Tag:
        // m", and e also appends the throwable.
        LogWriter printer = new LogWriter() {
            @Override public void i(String tag, String message) { System.out.println("I/" + tag + ": " + message); }
            @Override public void e(String tag, String message, Throwable throwable) { System.out.println("E/" + tag + ": " + message + ": " + throwable); }
        };
        // InstanceFactory wraps a ready value, so every get returns this same printer.
        Provider<LogWriter> logWriter = InstanceFactory.create(printer);
        // DoubleCheck caches the first instance it builds. Because of that, the on-disk repository
        // and the dispatcher below both receive the same in-memory repository rather than one
        // each.
        Provider<InMemoryMonitorLogRepository> inMemory =
                DoubleCheck.provider(MonitorLogSystemModule_ProvideInMemoryMonitorLogRepositoryFactory.create());
        // The on-disk repository gets the database directory, the shared log writer, a
        // database-operation runner, the file context and the shared in-memory repository.
        // DoubleCheck keeps the insert loop and the listing on one instance.
        Provider<OnDiskMonitorLogRepository> onDisk = DoubleCheck.provider(MonitorLogSystemModule_ProvideOnDiskMonitorLogRepositoryFactory.create(
                InstanceFactory.create(new DriverFactory(databases)), logWriter, InstanceFactory.create(new RunDbOperation()),
                InstanceFactory.create(new SqlDelightDatabaseFileContext(databases)), inMemory));
        // Both upload handlers and the network provider are anonymous classes with empty bodies.
        // They compile only because those interfaces need no method of their own. The dispatcher
        // receives the same onDisk and inMemory providers used above.
        Provider<MonitorLogDispatcher> dispatcher = DoubleCheck.provider(MonitorLogSystemModule_ProvideLogUploaderFactory.create(
                logWriter, InstanceFactory.create(new MonitorLogUploadHandler<>() { }),
                InstanceFactory.create(new MonitorLogUploadHandler<>() { }), onDisk, inMemory,
                InstanceFactory.create(new IsNetworkAvailableProvider() { })));

        // Each factory's create().get() builds one instance. The NoOp log-system factory entry
        // goes one step further and calls create() on the factory it returns.
        Object[] graph = {
            dispatcher.get(), dispatcher.get().getOnDiskRepository(),
            MonitorLogSystemModule_NoOp_ProvideMonitorLogSystemFactoryFactory.create().get().create(),
            MonitorLogSystemModule_NoOp_ProvideMonitorLogSystemFeatureFlagRepositoryFactory.create().get(),
            CoreUpdateModule_ProvideUpdateManagerFactory.create().get(),
            JvmFormsModule_ProvideCollectInputsKmpModelTransformerFactory.create().get(),
            JvmFormsModule_ProvideCollectInputsParametersTransformerFactory.create().get(),
            JvmFormsModule_ProvideCollectInputsSdkParametersValidatorFactory.create().get(),
            TerminalJackRabbitRequestFactoryModule_ProvideDefaultSimulatedOfflineJackRabbitApiFactoryFactory.create().get(),
            TerminalRequestFactoryUtilModule_ProvideRefundRequestValidatorFactory.create().get(),
            DefaultLoggerFactoryProviderModule_ProvideLoggerFactoryProviderFactory.create().get(),
            LoggerExceptionListenerModule_ProvideTerminalLogExceptionListener$kmpcore_logging_terminal_wiringFactory.create().get(),
            TimeModule_Companion_ProvideDefaultClock$kmpcore_time_wiringFactory.create().get(),
            NoopCancelableOperationEventListenerModule_ProvideCancelableOperationEventListenerFactory.create().get(),
        };
        // Only class names are printed. A null entry in the graph would throw at getClass.
        for (Object o : graph) {
            System.out.println("graph: " + o.getClass().getName());
        }
        // This is a reference comparison. It prints true only when the dispatcher holds the very
        // instance cached behind onDisk.
        System.out.println("one on-disk repository shared: " + (dispatcher.get().getOnDiskRepository() == onDisk.get()));

        // All records share one base time, and record i is stamped i seconds earlier. For example,
        // a count of 3 gives now, now - 1000 and now - 2000.
        long now = System.currentTimeMillis();
        for (int i = 0; i < count; i++) {
            // Field 1 (length-delimited) holds the record's text.
            String text = "event " + i;
            // The bytes are a protobuf field 1 tag (0x0a), a one-byte length and the text. For
            // example, "event 0" gives 0a 07 followed by its seven ASCII bytes. A one-byte length
            // is a valid varint only while the text stays under 128 bytes, and length() equals the
            // byte count only because the text is ASCII.
            ByteString fields = new okio.Buffer().writeByte(0x0a).writeByte(text.length()).writeUtf8(text).readByteString();
            onDisk.get().insertObservabilityData(new ObservabilityData(fields), now - i * 1000L);
        }
        // Only metadata of OBSERVABILITY_DATA records is listed, read back through the same cached
        // on-disk repository.
        for (MonitorRecordMetadata m : onDisk.get().getAllRecordMetadata(MonitorRecordType.OBSERVABILITY_DATA)) {
            System.out.println("stored " + m.getUuid() + " at " + m.getEstimatedTimestampMillis() + ", " + m.getEstimatedSizeBytes() + " bytes");
        }
        System.out.println("database: " + new File(databases, "monitor_logsystem.db"));
    }
}
