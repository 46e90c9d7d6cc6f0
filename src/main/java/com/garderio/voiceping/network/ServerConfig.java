/*
 * Holds the fixed REST paths and client settings for the server API, plus two Retrofit Endpoint
 * implementations that supply the base URL. Paths built on API_VERSION are joined by string
 * concatenation when the class loads. The mute, unmute, bot reply and sign-in paths are written
 * out in full with their own prefixes. Segments in braces, such as {id} and {channelID}, are
 * Retrofit path placeholders that the calling interface must fill.
 */
package com.garderio.voiceping.network;

import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.helper.LogUtils;

import retrofit.Endpoint;

/**
 * Server configuration
 */

public class ServerConfig {

    /**
     * Private, so the class is used only through its static members and nested endpoint classes.
     */
    private ServerConfig() {
    }

    /**
     * JSON object for a default region server, with a name, display name, type, hostname, client
     * id and secret, numeric id and login URL.
     */
    public static final String DEFAULT_SERVER_INFO = "{\"name\":\"singapore\",\"fullname\":\"Singapore\",\"type\":\"region\",\"hostname\":\"api.example\",\"client_id\":\"YOUR_CLIENT_ID\",\"client_secret\":\"YOUR_CLIENT_SECRET\",\"id\":6,\"login_url\":\"https://api.example\"}";

    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";

    public static final String API_VERSION = "/api/v2";


    public static final String PATH_CONFIGS = API_VERSION + "/configs";
    public static final String PATH_USER_BY_ID = API_VERSION + "/users/{id}";
    public static final String PATH_CHANGE_PWD = API_VERSION + "/users/{id}/changePassword";
    public static final String PATH_CHANGE_AVATAR = API_VERSION + "/users/{id}/changeAvatar";
    public static final String PATH_CHANNEL_BY_ID = API_VERSION + "/channels/{id}";
    public static final String PATH_SEARCH_USER = API_VERSION + "/searchUser";
    public static final String PATH_GET_LATEST_MESSAGE_OF_ALL_CHANNELS = API_VERSION + "/messages";
    public static final String PATH_GET_LATEST_MESSAGE_OF_SINGLE_CHANNEL = API_VERSION + "/channels/{channelID}/latest_group_message";
    public static final String PATH_GET_MESSAGES_OF_SINGLE_CHANNEL = API_VERSION + "/channels/{channelID}/messages";
    public static final String PATH_MUTE = "/api/v1/mute";
    public static final String PATH_UNMUTE = "/api/v1/unmute";
    public static final String PATH_INTERACTIVE_TEXT_REPLY = "/api/v1/bot/reply";

    public static final String PATH_SIGN_UP_WITH_COMPANY_NAME = API_VERSION + "/signup";
    /**
     * Same path string as PATH_CONTACTS; callers tell the two apart only by how they use them.
     */
    public static final String PATH_SIGN_UP = API_VERSION + "/users";   // V2 Api

    /**
     * Not built on API_VERSION, so it does not start with the /api prefix that most other paths
     * carry.
     */
    public static final String PATH_SIGN_IN = "/v2/oauth/token";   // V2 API
    public static final String PATH_CHANNELS = API_VERSION + "/channels";
    public static final String PATH_GROUPS = API_VERSION + "/groups";
    public static final String PATH_CONTACTS = API_VERSION + "/users";

    public static final String PATH_VERSION = API_VERSION + "/mobile_versions";

    public static class ServerEndPoint implements Endpoint {

        @Override
        public String getUrl() {
            // Read on every call rather than stored, so the base URL follows whatever dashboard
            // the credential helper holds at that moment.
            return VoiceOverApplication.sLoginCredentialHelper.getDashboard();
        }

        @Override
        public String getName() {
            return "voice_ping";
        }
    }

    public static class ServerEndPointSimulateDown implements Endpoint {

        @Override
        public String getUrl() {
            // A fixed host with no scheme, logged each time the URL is asked for.
            String host = "simulated-down.example";
            LogUtils.LOGI("Host", host);
            return host;
        }

        @Override
        public String getName() {
            return "voice_ping";
        }
    }

}
