/*
 * Builds Retrofit clients over OkHttp for the app's REST API, a download host and an invitation
 * host, and declares the endpoints each one exposes. Callers take the singleton from getInstance
 * and ask getDefaultApiClient for a VoiceOverApiService. Every client built here gets 60-second
 * connect and read timeouts and no Retrofit logging. The main client's error handler calls
 * Utils.logout for a logged-in user whenever the server answers 401, so any call on that service
 * can end the session as a side effect of failing. Two simulate methods rebuild a service against
 * a normal or a simulated-down endpoint and keep it in a private field.
 */
package com.garderio.voiceping.network;

import android.os.Build;

import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.helper.LogUtils;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.model.Channel;
import com.garderio.voiceping.model.InteractiveTextReply;
import com.garderio.voiceping.model.OfflineModel;
import com.garderio.voiceping.model.User;
import com.garderio.voiceping.model.VersionModel;
import com.garderio.voiceping.network.response.BaseResponse;
import com.garderio.voiceping.network.response.ConfigsResponse;
import com.garderio.voiceping.network.response.InteractiveTextReplyResponse;
import com.garderio.voiceping.network.response.InviteFriendsResponse;
import com.garderio.voiceping.network.response.LicenseCodeResponse;
import com.garderio.voiceping.network.response.MuteResponse;
import com.garderio.voiceping.network.response.SearchUserResponse;
import com.garderio.voiceping.network.response.SignInResponse;
import com.garderio.voiceping.network.response.SignUpResponse;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import retrofit.Callback;
import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public class ApiManager {

    /**
     * Holder class: the JVM initializes it, and so creates the one ApiManager, only on the first
     * getInstance call, and class initialization runs once even when several threads call
     * getInstance together.
     */
    private static class Loader {
        private static final ApiManager instance = new ApiManager();
    }

    public static ApiManager getInstance() {
        return Loader.instance;
    }

    /**
     * Private so the only instance is the one Loader holds.
     */
    private ApiManager() {
    }

    /**
     * Nothing is cached: each call builds a new OkHttpClient, RestAdapter and service proxy from
     * scratch. The method is synchronized on the singleton, so concurrent builds run one after
     * another. Either interceptor may be null, and each null one is simply not installed.
     */
    public synchronized VoiceOverApiService getDefaultApiClient(RequestInterceptor interceptor, Interceptor okHttpInterceptor) {
        RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.NONE;

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);

        // On API 19 and below, the socket factory of a freshly initialized "SSL" context replaces
        // OkHttp's default one. Newer devices keep OkHttp's own factory.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            SSLContext sslContext;
            try {
                sslContext = SSLContext.getInstance("SSL");
            } catch (NoSuchAlgorithmException e) {
                // Checked setup exceptions are rethrown unchecked, so a failure here aborts client
                // creation instead of returning a half-built client.
                throw new RuntimeException(e);
            }
            try {
                // No trust managers given: the context uses the platform's default ones.
                sslContext.init(null, null, new SecureRandom());
            } catch (KeyManagementException e) {
                throw new RuntimeException(e);
            }
            okHttpClient.setSslSocketFactory(sslContext.getSocketFactory());
        }
        // Uses the same default hostname verifier that HttpsURLConnection uses.
        okHttpClient.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());

        // These application interceptors run in list order, so the caller's interceptor sees each
        // request before the second one. The second one proceeds and hands back the response
        // unchanged.
        if (okHttpInterceptor != null) {
            okHttpClient.interceptors().add(okHttpInterceptor);
            okHttpClient.interceptors().add(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response response = chain.proceed(chain.request());
                    return response;
                }
            });
        }

        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(new ServerConfig.ServerEndPoint())
                .setLogLevel(logLevel)
                .setErrorHandler(new ErrorHandler() {
                    @Override
                    public Throwable handleError(RetrofitError retrofitError) {
                        try {
                            // A network failure has no HTTP response, so getResponse() returns
                            // null and the catch below absorbs the resulting exception. Only a
                            // real 401 while logged in triggers logout.
                            if (retrofitError.getResponse().getStatus() == 401 && UserDataHelper.isLoggedIn()) {
                                Utils.logout(VoiceOverApplication.getContext());
                            }
                        } catch (Exception e) {
                        }
                        // The original error is always returned, so the caller's failure callback
                        // or thrown RetrofitError still reports it, even after logout ran.
                        return retrofitError;
                    }
                })
                .setClient(new OkClient(okHttpClient));
        // Without a request interceptor, Retrofit uses its no-op default.
        if (interceptor != null )
            builder.setRequestInterceptor(interceptor);

        RestAdapter adapter = builder.build();

        return adapter.create(VoiceOverApiService.class);
    }

    /**
     * Same client without an OkHttp interceptor.
     */
    public synchronized VoiceOverApiService getDefaultApiClient(RequestInterceptor interceptor) {
        return getDefaultApiClient(interceptor, null);
    }

    /**
     * Same client with neither interceptor, so requests carry only the headers declared on each
     * endpoint.
     */
    public synchronized VoiceOverApiService getDefaultApiClient() {
        return getDefaultApiClient(null);
    }

    /**
     * Static and independent of the singleton. The endpoint is a plain base URL chosen by the
     * caller. Unlike getDefaultApiClient, this client has no error handler, so a 401 from the
     * download host does not log the user out.
     */
    public static DownloadService getDownloadApiClient(String endpoint) {
        RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.NONE;

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());

        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setRequestInterceptor(new ApiAuthRequestInterceptor())
                .setLogLevel(logLevel)
                .setClient(new OkClient(okHttpClient));

        RestAdapter adapter = builder.build();
        return adapter.create(DownloadService.class);
    }

    /**
     * Points at a fixed invitation host and has neither a request interceptor nor an error
     * handler. Each call returns a new client and service.
     */
    public InviteApiService getInviteApiClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);

        okHttpClient.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());

        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint("https://invitations.example")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(okHttpClient));

        RestAdapter adapter = builder.build();
        InviteApiService inviteApiService = adapter.create(InviteApiService.class);
        return inviteApiService;
    }

    /**
     * Holds the service built by the most recent simulate call; each call replaces the previous
     * one.
     */
    private VoiceOverApiService mApiService;

    /**
     * Rebuilds the service against the simulated-down endpoint. No hostname verifier is set here,
     * so OkHttp's own default applies.
     */
    public void simulateApiServerDown() {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);

        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(new ServerConfig.ServerEndPointSimulateDown())
                .setRequestInterceptor(new ApiAuthRequestInterceptor())
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(okHttpClient));

        RestAdapter adapter = builder.build();
        mApiService = null;
        mApiService = adapter.create(VoiceOverApiService.class);
        LogUtils.LOGI("ApiDown", "Down");
    }

    /**
     * Rebuilds the service against the normal endpoint. Unlike getDefaultApiClient, this one has
     * no 401 error handler and always attaches ApiAuthRequestInterceptor.
     */
    public void simulateApiServerNormal() {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                return true;
            }
        });

        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(new ServerConfig.ServerEndPoint())
                .setRequestInterceptor(new ApiAuthRequestInterceptor())
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(okHttpClient));

        RestAdapter adapter = builder.build();
        mApiService = null;
        mApiService = adapter.create(VoiceOverApiService.class);
        LogUtils.LOGI("ApiDown", "Normal");
    }

    /**
     * Adds nothing to requests. The endpoints below that need authorization take the token as an
     * explicit Authorization header argument instead.
     */
    private final static class ApiAuthRequestInterceptor implements RequestInterceptor {
        @Override
        public void intercept(RequestFacade requestFacade) {
        }
    }

    /**
     * In Retrofit 1, a void method with a trailing Callback runs asynchronously and reports to the
     * callback. A method that returns a value blocks the calling thread and throws RetrofitError
     * on failure. Calls such as geChannelbyId or getMessagesOfSingleChannel therefore belong on a
     * background thread.
     */
    public interface VoiceOverApiService {
        // ======================  Auth ============================
        @FormUrlEncoded
        @POST("/v2/oauth/token")
        void signIn(@Field("username") String username,
                    @Field("password") String password,
                    @Field("client_id") String client_id,
                    @Field("client_secret") String client_secret,
                    @Field("grant_type") String grant_type,
                    @Field("imei") String imei,
                    Callback<SignInResponse> callback);

        /**
         * All fields are form-encoded in the request body. The password and its confirmation are
         * both sent exactly as given.
         */
        @FormUrlEncoded
        @POST("/api/v2/signup")
        void signUp(@Field("client_id") String clientId,
                    @Field("client_secret") String clientSecret,
                    @Field("grant_type") String grantType,
                    @Field("username") String username,
                    @Field("email") String email,
                    @Field("company") String company,
                    @Field("password") String password,
                    @Field("confirmPassword") String confirmPassword,
                    @Field("fullname") String fullname,
                    Callback<SignUpResponse> callback);

        // ==================== Channel ===============================

        @GET("/api/v2/channels")
        void listChannels(@Header("Authorization") String token, Callback<List<Channel>> callback);

        /**
         * Uses the v3 path, unlike the v2 channel listing.
         */
        @FormUrlEncoded
        @POST("/api/v3/channels")
        void createChannel(@Header("Authorization") String token, @Field("channelname") String channelName, Callback<BaseResponse> callback);

        /**
         * Both ids are substituted into the URL path. Callback<Void> means the response body is
         * not converted.
         */
        @PUT("/api/v3/channels/{channelId}/addUser/{userId}")
        void addUserToChannel(@Header("Authorization") String token, @Path("channelId") int channelId, @Path("userId") int userId, Callback<Void> callback);

        @PUT("/api/v3/channels/{channelId}/removeUser/{userId}")
        void removeUserFromChannel(@Header("Authorization") String token, @Path("channelId") int channelId, @Path("userId") int userId, Callback<Void> callback);

        /**
         * Synchronous: returns the parsed Channel or throws.
         */
        @GET("/api/v2/channels/{id}")
        Channel geChannelbyId(@Header("Authorization") String token, @Path("id") int channelId);

        // ==================== User Contact =======================================

        @GET("/api/v2/users")
        void listContacts(@Header("Authorization") String token, Callback<List<User>> callback);

        /**
         * The keyword goes in the query string.
         */
        @GET("/api/v2/searchUser")
        void searchUser(@Header("Authorization") String token, @Query("keyword") String keyword, Callback<SearchUserResponse> callback);

        /**
         * Synchronous lookup by numeric id.
         */
        @GET("/api/v2/users/{id}")
        User getUserbyId(@Header("Authorization") String token, @Path("id") int userId);

        /**
         * Multipart upload with the file sent as the "avatar" part. The reply is parsed as a
         * SignInResponse.
         */
        @Multipart
        @POST("/api/v2/users/{id}/changeAvatar")
        void changeAvatar(@Header("Authorization") String token, @Path("id") int userId, @Part("avatar") TypedFile file, Callback<SignInResponse> callback);

        /**
         * The callback receives the raw Retrofit response, so the caller reads status and body
         * without conversion.
         */
        @FormUrlEncoded
        @POST("/api/v2/users/{id}/changePassword")
        void changePwd(@Header("Authorization") String token, @Path("id") int userId, @Field("confirmPassword") String confirmPassword,
                       @Field("newPassword") String newPassword, Callback<retrofit.client.Response> callback);

        /**
         * PUT with form-encoded fields; the server's reply is parsed into a User.
         */
        @FormUrlEncoded
        @PUT("/api/v2/users/{id}")
        void updateProfile(@Header("Authorization") String token, @Path("id") int userId, @Field("fullname") String fullName,
                           @Field("email") String email, @Field("phone") String phone,
                           Callback<User> callback);

        //============= History Offline Messages =======================

        // Gets the latest message of every channel in a single request
        @GET("/api/v2/messages")
        List<OfflineModel> getLatestMessageOfAllChannels(@Header("Authorization") String token);

        /**
         * Both int query values are always sent. For example, channel 7, to 0 and count 20
         * requests /api/v2/channels/7/messages?to=0&count=20.
         */
        @GET ("/api/v2/channels/{channelID}/messages")
        List<OfflineModel> getMessagesOfSingleChannel(@Header("Authorization") String token,
                                                      @Path("channelID") int channelID,
                                                      @Query("to") int to,
                                                      @Query("count") int count);
        /**
         * Overload that adds after_message_id. Retrofit leaves out a query parameter whose value
         * is null, so passing null gives the same URL as the shorter overload.
         */
        @GET ("/api/v2/channels/{channelID}/messages")
        List<OfflineModel> getMessagesOfSingleChannel(@Header("Authorization") String token,
                                                      @Path("channelID") int channelID,
                                                      @Query("to") int to,
                                                      @Query("after_message_id") String afterMessageId,
                                                      @Query("count") int count);

        // ========= Shared Configs
        @GET("/api/v2/configs")
        @Headers("Content-Type: application/json")
        void getConfigs(@Header("Authorization") String token, Callback<ConfigsResponse> callback);

        //============= Email ==================
        @FormUrlEncoded
        @POST("/api/v2/email/s3")
        void forwardS3ToEmail(@Header("Authorization") String token, @Field("url") String url, @Field("email") String toEmailAddress,
                              @Field("senderUserId") int senderId,
                              @Field("receiverChannelId") int receiverId, @Field("receiverChannelType") int channelType,
                              @Field("fileType") String audioExtension,
                              Callback<BaseResponse> response);

        /**
         * A function to get the latest app version from the server database.
         */
        @GET("/api/v2/mobile_versions")
        void checkVersion(@Header("Authorization") String token, @Query("application_id") String applicationId,
                          @Query("distribution") String distribution, @Query("platform") String platForm,
                          Callback<VersionModel> callback);

        /**
         * Same path as checkVersion, but as a form-encoded POST that sends version details instead
         * of querying them.
         */
        @FormUrlEncoded
        @POST("/api/v2/mobile_versions")
        void updateVersion(@Header("Authorization") String token, @Field("application_id") String applicationId,
                           @Field("version") String version, @Field("build") String build,
                           @Field("distribution") String distribution, @Field("download_url") String downloadUrl,
                           @Field("platform") String platForm,
                           Callback<VersionModel> callback);

        /**
         * The reply object is serialized as the JSON body by the adapter's converter, while
         * messageId travels in the query string.
         */
        @POST("/api/v1/bot/reply")
        @Headers("Content-Type: application/json")
        void interactiveTextReply(@Header("Authorization") String token,
                                  @retrofit.http.Query("messageId") String messageId,
                                  @retrofit.http.Body InteractiveTextReply interactiveTextReply,
                                  Callback<InteractiveTextReplyResponse> callback);

        /**
         * No body is sent; the group id goes only in the query string.
         */
        @POST("/api/v1/mute")
        @Headers("Content-Type: application/json")
        void muteGroup(@Header("Authorization") String token,
                                  @retrofit.http.Query("group_id") int groupId,
                                  Callback<MuteResponse> callback);
        /**
         * Mirror of muteGroup on the unmute path, with the same response type.
         */
        @POST("/api/v1/unmute")
        @Headers("Content-Type: application/json")
        void unMuteGroup(@Header("Authorization") String token,
                       @retrofit.http.Query("group_id") int groupId,
                       Callback<MuteResponse> callback);

        /**
         * Asynchronous; the result arrives as a LicenseCodeResponse.
         */
        @GET("/api/v1/user/license_code")
        void getLicenseCode(@Header("Authorization") String token, Callback<LicenseCodeResponse> callback);

    }

    /**
     * Served by getInviteApiClient. It sends no Authorization header and passes the invite code as
     * query parameter "c".
     */
    public interface InviteApiService {
        @GET("/invite")
        void sendOtherAccountsToEmail(@retrofit.http.Query("c") String inviteCode,
                                      Callback<InviteFriendsResponse> callback);
    }

    /**
     * Package-private; obtained through getDownloadApiClient. The caller supplies each file name,
     * which fills the single path segment after the base URL.
     */
    interface DownloadService {
        /**
         * Returns the raw response, so the caller reads the audio bytes from its body and must
         * close that body's stream itself.
         */
        @GET("/{filename}")
        @Headers("Content-Type: audio/opus")
        retrofit.client.Response getAudioData(@Path("filename") String filename);

        /**
         * Same path shape as getAudioData; only the declared Content-Type header differs.
         */
        @GET("/{filename}")
        @Headers("Content-Type: text/plain")
        retrofit.client.Response getTextData(@Path("filename") String filename);
    }

}
