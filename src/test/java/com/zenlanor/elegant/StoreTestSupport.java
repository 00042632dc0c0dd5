package com.zenlanor.elegant;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import com.ioslauncher.newest.server.StandInServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestName;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the stand-in server for a test class and points the app at it, as the app's start would. */
public abstract class StoreTestSupport {
    /**
     * Static so one server, started once in startServer, serves every test of the class.
     */
    protected static StandInServer server;
    protected Application app;

    @Rule
    public TestName testName = new TestName();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(new File("stubs/server-data"));
        // Tests reach the server only through getConfig() and getBase(), never a fixed address.
        server.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        app = RuntimeEnvironment.getApplication();
        // Written before every test, keyed by method name, so a subclass can override configFor
        // for some tests only.
        useConfig(configFor(testName.getMethodName()));
    }

    /** Lets the requests a test left on their way answer within it, not in the next test. */
    @After
    public void finishRequests() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The 15 s cap ends the wait on a stuck request without failing the test.
        long end = System.currentTimeMillis() + 15000;
        while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Runs main-thread callbacks that finished tasks posted, so they land in this test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The config a test runs with: the stand-in server's. */
    String configFor(String test) {
        return server.getConfig();
    }

    /** The cached config (the setting), loaded the way the app does at its start. */
    private void useConfig(String config) {
        // commit() writes synchronously, so the value is stored before ConfigManager.init reads
        // it.
        app.getSharedPreferences("configs_sp", Context.MODE_PRIVATE).edit().putString("config", config).commit();
        ConfigManager.getInstance().init(app);
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            // Checked before each sleep, so a condition that never holds fails after about 15 s
            // instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            // Without idling, answers posted to the main thread never run and the condition could
            // not change.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
