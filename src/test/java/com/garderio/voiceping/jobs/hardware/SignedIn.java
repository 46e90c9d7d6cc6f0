package com.garderio.voiceping.jobs.hardware;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.garderio.voiceping.FavoriteActivity;
import com.garderio.voiceping.LoginActivity;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.services.VoicePingServices;
import com.garderio.voiceping.vp.connection.VPConnector;
import com.garderio.voiceping.vp.connection.WebSocketClientManager;

import java.io.File;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/**
 * For the J37..J43 tests: the replacement server, a sign-in on the login screen, and the PTT
 * service running with its router socket connected.
 */
final class SignedIn {

    final StubServer server;
    final ServiceController<VoicePingServices> service;
    /** The main screen the sign-in opened. */
    final FavoriteActivity main;

    SignedIn(String user, String company, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What Android gives a process (as host/StartApp does): a native library folder, the providers.
        app.getApplicationInfo().nativeLibraryDir = new File(app.getApplicationInfo().dataDir, "lib").getPath();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        server = StubServer.start(new FileReader("stubs/server/seed.json", StandardCharsets.UTF_8), 0, 0);
        app.getSharedPreferences("myPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("custom_dashboard_key", server.dashboardUrl())
                .putString("custom_router_key", server.routerUrl())
                .putString("failover_router_key", server.routerUrl())
                .putString("custom_s3_key", server.dashboardUrl())
                .commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.etUserName.setText(user);
        login.binding.etCompany.setText(company);
        login.binding.etPassword.setText(password);
        login.binding.emailSignInButton.performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextScreen(login)) != null);
        main = Robolectric.buildActivity(FavoriteActivity.class, next[0]).setup().get();
        service = Robolectric.buildService(VoicePingServices.class,
                new Intent(app, VoicePingServices.class)).create().startCommand(0, 1);
        VPConnector.INSTANCE.checkAndReconnectIfNeedAsync();
        await(WebSocketClientManager.INSTANCE::isConnected);
        if (!WebSocketClientManager.INSTANCE.isConnected()) throw new AssertionError("no router connection");
    }

    /** Leaves the app signed out and the server stopped: static state outlives each test. */
    void close() throws Exception {
        UserDataHelper.setExitManually(true);
        service.destroy();
        server.stop();
        UserDataHelper.clearAll();
    }

    /** The next screen this activity started, past the permission requests. */
    static Intent nextScreen(Activity activity) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) return intent;
        }
        return null;
    }

    /** The app answers on its own threads: idles the main looper until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 45000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
