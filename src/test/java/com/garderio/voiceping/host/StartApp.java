package com.garderio.voiceping.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.garderio.voiceping.LoginActivity;
import com.garderio.voiceping.OnBoardingActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.SplashActivity;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.credentials.LoginCredentialsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/**
 * The start command (README, "Start"): runs the app in Robolectric from its manifest, with the
 * replacement server beside it, up to the screen the launcher routes to, or, given
 * -Dstart.user=name@company -Dstart.password=..., signs in there and goes on to the main screen.
 * Writes a PNG of the screen shown into target/. Named so that a plain "mvn test" leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        host();
        StubServer server = StubServer.start(new FileReader("stubs/server/seed.json", StandardCharsets.UTF_8), 0, 0);
        try {
            // The app's own settings, as its login screen saves them; VoiceOverApplication.onCreate
            // has run, and nothing reads them before the first screen or the sign-in.
            LoginCredentialsHelper settings = VoiceOverApplication.sLoginCredentialHelper;
            settings.setDashboard(server.dashboardUrl());
            settings.setRouter(server.routerUrl());
            settings.setFailoverRouter(server.routerUrl());
            settings.setCustomS3(server.dashboardUrl());
            System.out.println("Server: dashboard " + server.dashboardUrl() + ", router " + server.routerUrl());

            Activity shown = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shown = next(shown, 5);
            String user = System.getProperty("start.user");
            if (user != null && shown instanceof OnBoardingActivity) {
                shown.findViewById(R.id.act_on_boarding_btn_manual_login).performClick();
                shown = next(shown, 5);
                String[] nameAndCompany = user.split("@", 2);
                this.<EditText>view(shown, R.id.et_company).setText(nameAndCompany.length > 1 ? nameAndCompany[1] : "");
                this.<EditText>view(shown, R.id.et_user_name).setText(nameAndCompany[0]);
                this.<EditText>view(shown, R.id.et_password).setText(System.getProperty("start.password", ""));
                shown.findViewById(R.id.email_sign_in_button).performClick();
                shown = next(shown, 30);
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            File png = new File("target/start-" + shown.getClass().getSimpleName() + ".png").getAbsoluteFile();
            View decor = shown.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen shown: " + shown.getClass().getName() + "; PNG: " + png);
        } finally {
            server.stop();
        }
    }

    /**
     * Gives the process what Android gives it and Robolectric leaves out: the content providers of
     * the manifest (FirebaseInitProvider starts the default FirebaseApp) and a native library
     * folder (SoLoader reads it).
     */
    static void host() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new File(app.getApplicationInfo().dataDir, "lib").getPath();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    /**
     * Runs the main looper (and the app's background work, in real time) until the activity starts
     * another one, then builds that one through its lifecycle.
     */
    private Activity next(Activity from, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        Intent intent;
        // Intents for the system (such as a permission request) have no component here: passed by.
        while ((intent = shadowOf(from).getNextStartedActivity()) == null || intent.getComponent() == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(from.getClass().getSimpleName() + " started no screen in " + seconds + " s");
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println(from.getClass().getSimpleName() + " started " + intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
