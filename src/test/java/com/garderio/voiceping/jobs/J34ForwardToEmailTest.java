/*
 * Carol receives a picture through `J33ReceiveImageTest.receivePicture`, opens the preview
 * directly with its path, store key and record id, and forwards it to an address typed into the
 * dialog. The stub server's outbox must then hold one e-mail request with that address, a URL made
 * of the dashboard URL, bucket and key, the file type and bob's id. After a yes to the follow-up
 * question, a second picture must produce a second request to the same address with no further
 * input.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.garderio.voiceping.PreviewActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.model.RecordModel;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/**
 * J34: from the preview, a received picture is forwarded to an e-mail address: the server gets
 * the request with the file's place in the store; after agreeing to forward automatically, the
 * next picture is forwarded on arrival.
 */
@RunWith(RobolectricTestRunner.class)
public class J34ForwardToEmailTest {
    private StubServer server;
    private Peer bob;

    @After
    public void end() throws Exception {
        if (bob != null) bob.closeBlocking();
        App.end(server);
    }

    @Test
    public void pictureIsForwardedByHandThenAutomatically() throws Exception {
        server = App.signIn("carol@acme", "carol-pass");
        bob = Peer.connect(server, "bob@acme", "bob-pass");
        App.openConversation(bob.userId, J33ReceiveImageTest.PRIVATE);
        RecordModel first = J33ReceiveImageTest.receivePicture(server, bob, J33ReceiveImageTest.jpeg());

        // The preview is built from hand-made extras instead of a history tap; two extras are
        // named by literal strings, so they must match the keys `PreviewActivity` reads.
        Intent intent = new Intent(App.context, PreviewActivity.class)
                .putExtra(PreviewActivity.EXTRA_IMAGE_PATH, first.getFilename())
                .putExtra("com.garderio.voiceping.PreviewActivity.EXTRA_IMAGE_URL", first.getS3ImageKeyIfImageMessage())
                .putExtra("com.garderio.voiceping.PreviewActivity.EXTRA_RECORD_MODEL_ID", first.getId());
        Activity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        shadowOf(preview).clickMenuItem(R.id.act_preview_action_forward_email); // answers with super's false
        Dialog forward = ShadowDialog.getLatestDialog();
        ((EditText) forward.findViewById(R.id.dialog_forward_to_email_et_input)).setText("ops@acme.example");
        forward.findViewById(R.id.dialog_forward_to_email_btn_ok).performClick();

        // Sending is asynchronous; waiting for exactly one entry also shows the request was not
        // sent twice.
        assertTrue(App.await(() -> server.outbox.emails.size() == 1));
        Map<String, String> sent = server.outbox.emails.get(0);
        assertEquals("ops@acme.example", sent.get("email"));
        assertEquals(server.dashboardUrl() + "/" + J33ReceiveImageTest.BUCKET + "/" + first.getS3ImageKeyIfImageMessage(), sent.get("url"));
        assertEquals("Picture", sent.get("fileType"));
        assertEquals(String.valueOf(bob.userId), sent.get("senderUserId"));

        // Asked once whether to forward every picture: yes.
        assertTrue(App.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_forward_picture_btn_yes) != null));
        // The preceding wait ensures the latest dialog is the yes-or-no question, not the forward
        // dialog, before its yes button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_forward_picture_btn_yes).performClick();
        RecordModel second = J33ReceiveImageTest.receivePicture(server, bob, J33ReceiveImageTest.jpeg());
        assertTrue(App.await(() -> server.outbox.emails.size() == 2));
        // Only the URL's ending is compared, which is enough to show the request names the second
        // picture's key.
        assertTrue(server.outbox.emails.get(1).get("url").endsWith(second.getS3ImageKeyIfImageMessage()));
        assertEquals("ops@acme.example", server.outbox.emails.get(1).get("email"));
    }
}
