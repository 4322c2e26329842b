/*
 * Guards both entry points with flags under one lock, so each runs at most once per test run and
 * the client one always comes after the main one.
 */
package mcjty.ariente;

/** Starts the mod once per test run, as the loader does: the main entry point, then the client one. */
public final class TestMod {
    private static boolean main;
    private static boolean client;

    private TestMod() {
    }

    public static synchronized void boot() {
        if (!main) {
            // The flag is set before onInitialize runs, so a start that throws is not retried by
            // later tests.
            main = true;
            new Ariente().onInitialize();
        }
    }

    public static synchronized void bootClient() {
        boot();
        if (!client) {
            client = true;
            new ArienteClient().onInitializeClient();
        }
    }
}
