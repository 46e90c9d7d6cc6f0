/*
 * Replacement server for tests and runs: the app's releases. Not the real service. A build
 * published here is stored in the file store's installer bucket, and the newest one is announced
 * as the "latest" entry of /api/v2/configs, with a download URL whose last part is its key there.
 */
package server;

import com.google.gson.JsonObject;

public class Releases {
    static final String BUCKET = "voiceping-installer";

    private final StubServer server;
    private int latest;

    Releases(StubServer server) {
        this.server = server;
    }

    /** Publishes a build: its APK goes to the file store, and it is announced if it is the newest. */
    public synchronized void publish(int build, byte[] apk) {
        server.files.put(BUCKET, "vp-" + build + ".apk", apk, "application/vnd.android.package-archive");
        latest = Math.max(latest, build);
    }

    /** The newest published build and its URL in the file store, or null when none is published. */
    synchronized JsonObject latest() {
        if (latest == 0) return null;
        JsonObject json = new JsonObject();
        json.addProperty("build", latest);
        json.addProperty("download_url", server.dashboardUrl() + "/" + BUCKET + "/vp-" + latest + ".apk");
        return json;
    }
}
