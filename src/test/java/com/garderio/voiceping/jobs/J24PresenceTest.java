package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.garderio.voiceping.R;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.presence.PresenceUtil;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/**
 * J24: the conversation with a colleague shows a grey presence dot while the presence server has
 * not seen him, and a green one after his app reported itself, at the screen's next refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class J24PresenceTest {
    private StubServer server;
    private Peer bob;

    @After
    public void end() throws Exception {
        if (bob != null) bob.closeBlocking();
        App.end(server);
    }

    @Test
    public void dotTurnsGreenWhenTheColleagueIsSeen() throws Exception {
        server = App.signIn("carol@acme", "carol-pass");
        bob = Peer.connect(server, "bob@acme", "bob-pass");
        Activity screen = App.openConversation(bob.userId, ChannelType.Private_type.getType());
        ImageView dot = screen.findViewById(R.id.toolbar_presence_riv);
        int grey = screen.getColor(R.color.presenceGrey);
        int green = screen.getColor(R.color.presenceGreen);

        assertTrue(App.await(() -> dot.getVisibility() == View.VISIBLE && painted(dot) == grey));
        App.idle(1000); // the first pull answers 404: never seen
        assertEquals(grey, painted(dot));

        HttpURLConnection seen = (HttpURLConnection) new URL(server.dashboardUrl() + "/api/v1/presence").openConnection();
        seen.setRequestMethod("POST"); // bob's app reports itself, as PresenceApiManager does
        seen.setRequestProperty("Authorization", "Bearer " + bob.token);
        assertEquals(200, seen.getResponseCode());

        ShadowLooper.idleMainLooper(PresenceUtil.INSTANCE.getHalfPingInterval(), TimeUnit.MILLISECONDS); // the refresh timer
        assertTrue("green dot", App.await(() -> painted(dot) == green));
    }

    /** The colour the dot paints: RoundedImageView draws the app's colour into a bitmap of its own. */
    private static int painted(ImageView dot) {
        Drawable drawable = dot.getDrawable();
        if (drawable == null) return 0;
        try {
            Field bitmap = drawable.getClass().getDeclaredField("mBitmap");
            bitmap.setAccessible(true);
            return ((Bitmap) bitmap.get(drawable)).getPixel(0, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
