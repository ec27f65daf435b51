package com.nortalor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.nortalor.wordament.FullGameActivity;
import com.nortalor.wordament.MyApp;
import com.nortalor.wordament.SplashActivity;
import com.nortalor.wordament.game.GetPuzzleFromServer;
import com.nortalor.wordament.utility.DBHelper;
import com.nortalor.wordrun.constants.Storages_For_WordRun;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The host's part of a start under Robolectric: the game server stand-in (stubs/game_server.py) and
 * the notification service stand-in (stubs/NotificationService.java) on this machine, the ip setting
 * pointed at the first (the second's host name resolves here through src/test/hosts), the SDK
 * set-up that the init providers do on a device and the permission granted at install, then the
 * launcher activity as Android starts it.
 */
public final class AppHost {

    private static String address;

    private AppHost() {
    }

    /**
     * Starts the stand-ins, the notification service's key trusted, and returns the game server's
     * host:port.
     */
    public static synchronized String server() throws Exception {
        if (address == null) {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            startStandIn("python3", new File("stubs/game_server.py").getAbsolutePath(), String.valueOf(port));
            address = "127.0.0.1:" + port;
        }
        // Once for the JVM, whose test classes may each load this class anew: its port is fixed.
        if (System.getProperty("notification.service") == null) {
            File keystore = new File("target/notification-service.p12");
            startStandIn(System.getProperty("java.home") + "/bin/java", "stubs/NotificationService.java", keystore.getPath());
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(keystore)) {
                keys.load(in, "changeit".toCharArray());
            }
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keys);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, trust.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
            System.setProperty("notification.service", keystore.getPath());
        }
        return address;
    }

    /** Runs a stand-in until the JVM ends, once it says it is listening. */
    private static void startStandIn(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        while ((line = out.readLine()) != null && !line.startsWith("listening")) {
        }
        if (line == null) {
            throw new IllegalStateException("stand-in did not start: " + String.join(" ", command));
        }
        new Thread(() -> {
            try {
                while (out.readLine() != null) {
                }
            } catch (Exception ignored) {
            }
        }).start();
    }

    /** Points the game server setting at the stand-in and does the SDKs' set-up. */
    public static void prepare() throws Exception {
        Context context = MyApp.getContext();
        // Each test gets a fresh application, preferences and databases, but static fields stay:
        // drop the singletons that still hold an earlier test's database.
        DBHelper.getInstance(context).closeAllInstance();
        GetPuzzleFromServer.close();
        context.getSharedPreferences("com.wordathon", Context.MODE_PRIVATE).edit()
                .putString("ip", server()).commit();
        FirebaseApp.initializeApp(context);
        FacebookSdk.sdkInitialize(context);
        // Granted at install on a device (a normal permission of the manifest); the Facebook dialogs check it.
        shadowOf((Application) context).grantPermissions(Manifest.permission.INTERNET);
    }

    /** Starts the program from its launcher and returns the activity it reaches. */
    public static FullGameActivity start() throws Exception {
        prepare();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null, 20000);
        FullGameActivity activity = Robolectric.buildActivity(FullGameActivity.class, next[0]).setup().get();
        idle(500);
        return activity;
    }

    /**
     * Runs the main looper, its clock moving on with real time, until the condition holds, letting
     * background threads and the network work.
     */
    public static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in " + millis + " ms");
            }
            Thread.sleep(20);
        }
    }

    /** Runs the main looper, its clock moving on with real time, for a while. */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
