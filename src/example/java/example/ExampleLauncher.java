package example;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Runs one start (an example class run by Robolectric's test runner) inside the Android host.
 * Usage: ExampleLauncher CLASS [ARGS...]; the arguments reach the example as {@link #args()}.
 */
public final class ExampleLauncher {

    private ExampleLauncher() {
    }

    public static String[] args() {
        String joined = System.getProperty("example.args", "").trim();
        return joined.isEmpty() ? new String[0] : joined.split("\\s+");
    }

    public static void main(String[] argv) throws Exception {
        if (argv.length == 0) {
            System.err.println("usage: ExampleLauncher CLASS [ARGS...]");
            System.exit(2);
        }
        System.setProperty("example.args",
                String.join(" ", java.util.Arrays.copyOfRange(argv, 1, argv.length)));
        Result result = new JUnitCore().run(Class.forName(argv[0]));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
