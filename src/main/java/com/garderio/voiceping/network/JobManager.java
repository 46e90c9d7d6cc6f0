/*
 * Runs the app's server calls through one shared Retrofit service and turns each outcome into
 * EventBus events and stored state in UserDataHelper. Most public methods post an ONGOING event
 * and start an asynchronous call. The callback either stores the result and posts SUCCEED, or
 * posts FAILED with a message built by postErrorEvent; on several calls a 401 becomes an
 * UnauthorizedEvent through checkUnAuthorized. Some flows chain calls: a 403 on unique-ID sign-in
 * starts sign-up, whose success retries sign-in, and contact sync fetches users, then channels,
 * then starts a background task. Downloads, lookups by id and offline message fetches instead call
 * the service without a callback and block until the result returns to the caller.
 */
package com.garderio.voiceping.network;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.garderio.voiceping.R;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.asynctask.SyncContactsTask;
import com.garderio.voiceping.event.BaseEvent;
import com.garderio.voiceping.event.ChangeAvatarEvent;
import com.garderio.voiceping.event.ChangePasswordEvent;
import com.garderio.voiceping.event.CheckVersionEvent;
import com.garderio.voiceping.event.DownloadOfflineChannelMessageEvent;
import com.garderio.voiceping.event.EventStatus;
import com.garderio.voiceping.event.GetContactsEvent;
import com.garderio.voiceping.event.SignInEvent;
import com.garderio.voiceping.event.SignUpEvent;
import com.garderio.voiceping.event.UnauthorizedEvent;
import com.garderio.voiceping.event.UpdateProfileEvent;
import com.garderio.voiceping.event.VoiceEvent;
import com.garderio.voiceping.helper.BroadcastSender;
import com.garderio.voiceping.helper.BuildHelper;
import com.garderio.voiceping.helper.LogUtils;
import com.garderio.voiceping.helper.NetworkUtils;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.helper.VibrationHelper;
import com.garderio.voiceping.model.Channel;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.DashboardResponse;
import com.garderio.voiceping.model.InteractiveTextReply;
import com.garderio.voiceping.model.OfflineModel;
import com.garderio.voiceping.model.User;
import com.garderio.voiceping.model.VersionModel;
import com.garderio.voiceping.network.response.InteractiveTextReplyResponse;
import com.garderio.voiceping.network.response.MuteResponse;
import com.garderio.voiceping.network.response.SearchUserResponse;
import com.garderio.voiceping.network.response.SignInResponse;
import com.garderio.voiceping.network.response.SignUpResponse;
import com.garderio.voiceping.vp.VoicePingProcessor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedFile;

/**
 * One shared instance whose only mutable state is the current API client, the voice processor
 * reference and the start time of the last accepted contact sync.
 */
public class JobManager {

    /**
     * Log tag used with VPLog for most messages here; a few callbacks log under their own fixed
     * tags instead.
     */
    private static final String TAG = JobManager.class.getSimpleName();

    /**
     * Client credentials sent with every token request and with sign-up, each time together with
     * the "password" grant type.
     */
    private static final String OAUTH_CLIENT_ID = "YOUR_OAUTH_CLIENT_ID";
    private static final String OAUTH_CLIENT_SECRET = "YOUR_OAUTH_CLIENT_SECRET";

    /**
     * Used for every call except file downloads. The simulate methods replace it, so a reference
     * taken earlier through getApiClient keeps pointing at the previous client.
     */
    private ApiManager.VoiceOverApiService apiClient;
    /**
     * Captured once at construction and handed to SyncContactsTask; muteGroup instead fetches the
     * processor from the application on each call.
     */
    private VoicePingProcessor voicePingProcessor;

    /**
     * Wall-clock millis when the last accepted syncContacts began. It starts at 0, so the first
     * call always passes canSyncAgain's 3-second check.
     */
    private long startSyncTime;

    /**
     * Runs on the first getInstance call, so ApiManager and the application's processor must
     * already be available at that moment.
     */
    private JobManager() {
        this.apiClient = ApiManager.getInstance().getDefaultApiClient();
        this.voicePingProcessor = VoiceOverApplication.getVoicePingProcessor();
    }

    /**
     * Holder idiom: instance is created only when Loader is first touched, which is the first
     * getInstance call, and JVM class initialization guarantees a single creation even under
     * concurrent calls.
     */
    private static class Loader {
        private static final JobManager instance = new JobManager();
    }

    public static JobManager getInstance() {
        return Loader.instance;
    }

    /**
     * Returns the client current at call time; callers should not cache it across a simulate call.
     */
    public ApiManager.VoiceOverApiService getApiClient() {
        return apiClient;
    }

    /**
     * Sets the event's error message from e, or from the default string resource when e is null or
     * has an empty message, then posts the event. Example: signIn passes a Throwable built from
     * the invalid-credentials string, so that text becomes the event's message.
     */
    private void postErrorEvent(Throwable e, BaseEvent event) {
        String errorMsg;
        if (e == null || TextUtils.isEmpty(e.getMessage())) {
            errorMsg = VoiceOverApplication.getInstance().getString(R.string.error_default_msg);
        } else {
            errorMsg = e.getMessage();
        }

        event.setErrorMsg(errorMsg);
        postEvent(event);
    }

    /*---------------------------------------------------------------------------------------------------
                                            Common                                                      |
    ---------------------------------------------------------------------------------------------------*/
    boolean checkUnAuthorized(RetrofitError re, String tag) {
        // Every failure passed in is logged and shown as a debug toast before the status check.
        // Returns true only when a response exists with status 401, after posting an
        // UnauthorizedEvent; callers use true to skip their own failure event. A failure with no
        // response, such as a network error, returns false.
        VPLog.getInstance().logDefault(TAG, "unauthorized: " + tag);
        Utils.showDebugToast(VoiceOverApplication.getContext(), tag);

        if (re.getResponse() != null && re.getResponse().getStatus() == 401) {
            postEvent(new UnauthorizedEvent(false, 0));
            return true;
        }
        return false;
    }

    void postEvent(Object event) {
        // Single funnel for outgoing events; the thread each subscriber runs on depends on its own
        // EventBus thread mode.
        EventBus.getDefault().post(event);
    }


    /*---------------------------------------------------------------------------------------------------
                                            Sign In                                                     |
    ---------------------------------------------------------------------------------------------------*/
    public void signIn(final String username, final String pwd, String region) {
        // With no connection it only shows a toast and returns, so no ONGOING or FAILED
        // SignInEvent is posted and listeners receive nothing for this attempt.
        if (!NetworkUtils.isInternetConnected()) {
            Utils.showToast(VoiceOverApplication.getContext(), "Make sure you have an active internet connection");
            return;
        }

        // ONGOING goes out before the request so the UI can show progress; one later SUCCEED or
        // FAILED follows, except when the failure callback receives a null error.
        EventBus.getDefault().post(new SignInEvent(EventStatus.ONGOING));
        VPLog.getInstance().logDefault(TAG, "DataUsage: API /v2/oauth/token");
        // Token request using the OAuth password grant with the region as an extra field; success
        // goes straight to handleSuccessfulSignIn.
        apiClient.signIn(username, pwd, OAUTH_CLIENT_ID, OAUTH_CLIENT_SECRET, "password", region, new Callback<SignInResponse>() {
            @Override
            public void success(SignInResponse signInResponse, Response response) {
                handleSuccessfulSignIn(signInResponse, username, pwd);
            }

            @Override
            public void failure(RetrofitError error) {
                // The stored password key is cleared on every failure, before the null check, so
                // even a null error wipes it.
                UserDataHelper.setPasswordKey("");
                if (error == null) {
                    VPLog.getInstance().logDefault(TAG, "Error when login, Retrofit error saying null. Might be retrofit issue.");
                    return;
                } else {
                    VPLog.getInstance().logDefault(TAG, "Error when login: " + error.getMessage());
                }

                // No HTTP response means the request never got a status, as with a network error:
                // the raw message is toasted and also carried in the FAILED event.
                if ((error.getResponse() == null)) {
                    Utils.showToast(VoiceOverApplication.getContext(), "Error: " + error.getMessage());
                    postErrorEvent(error, new SignInEvent(EventStatus.FAILED));
                    return;
                }
                int statusCode = error.getResponse().getStatus();
                // 401 and 403 both count as rejected credentials: the localized invalid
                // username/password text replaces the server message and the reset button flag is
                // set. Any other status, for example 500, passes the Retrofit message through
                // postErrorEvent.
                if (statusCode == 401 || statusCode == 403) {
                    postErrorEvent(new Throwable(VoiceOverApplication.getStringResource(R.string.invalid_username_password)), new SignInEvent(EventStatus.FAILED));
                    UserDataHelper.setResetButton(true);
                } else {
                    postErrorEvent(error, new SignInEvent(EventStatus.FAILED));
                }
            }
        });
    }

    /**
     * An empty token counts as failure. Otherwise session data is stored in this order: clear old
     * data if a different user was signed in, pick the router, save the token, credentials, login
     * time, user and company, reorder the saved domain list, broadcast the user, and post SUCCEED
     * last so listeners see all stored state.
     */
    private void handleSuccessfulSignIn(SignInResponse signInResponse, String username, String pwd) {
        if (!TextUtils.isEmpty(signInResponse.getToken())) {
            // Data is cleared only when a username was already stored and it differs from the one
            // in the response; signing in again as the same user keeps everything.
            if (VoiceOverApplication.sLoginCredentialHelper.getUsername().length() > 0 && !VoiceOverApplication.sLoginCredentialHelper.getUsername().equals(signInResponse.getUsername())) {
                VPLog.getInstance().logDefault(TAG, "login info: clearing data");
                Utils.clearNonEssentialData(VoiceOverApplication.getContext(), true);
            }

            User user = signInResponse.getUser();

            // The reset button flag follows whether Utils.isPublicChannel accepts the user's
            // company.
            UserDataHelper.setResetButton(Utils.isPublicChannel(user.getCompany()));

            boolean enableDashboardReturnedRouter = VoiceOverApplication.getBooleanResource(R.bool.enable_dashboard_returned_router);
            boolean userTypeRouterManually = VoiceOverApplication.sLoginCredentialHelper.isUserTypeRouterManually();
            VPLog.getInstance().logDefault(TAG, "Dashboard-returned Router: "+user.getSocket_url()+" enableDashboardReturnedRouter:"+enableDashboardReturnedRouter+" userTypeRouterManually:"+userTypeRouterManually);
            // The router URL from the response is adopted only when the build resource enables it
            // and the user has not entered a router manually; otherwise the stored router stays.
            if (enableDashboardReturnedRouter && !userTypeRouterManually) {
                VoiceOverApplication.sLoginCredentialHelper.setRouter(user.getSocket_url());
            }

            UserDataHelper.setToken(signInResponse.getToken());
            VoiceOverApplication.sLoginCredentialHelper.setUsername(username);
            VoiceOverApplication.sLoginCredentialHelper.setPassword(pwd);
            UserDataHelper.setUserLoginTimestamp(System.currentTimeMillis());
            UserDataHelper.saveUser(user);
            UserDataHelper.saveCompany(user.getCompany());

            // Move the user's company domain to the front of the saved domain list
            String companyDomainListStr = UserDataHelper.getCompanyDomainList();
            try {
                String[] emailSplit = user.getUsername().split("@");
                String username2 = "@" + emailSplit[1];
                String companyDomainListWithoutLatestCompany = companyDomainListStr.replace(username2 + "QAZWSXCEDCRFVTGBYHNUJMIKOPL", "");
                UserDataHelper.setCompanyDomainList(username2 + "QAZWSXCEDCRFVTGBYHNUJMIKOPL" + companyDomainListWithoutLatestCompany);
            } catch (Exception e) {
                VPLog.getInstance().logDefault(TAG, "Failed to append  to list of saved company domain with username:" + user.getUsername());
            }

            // Sends the typed username and the response's full name to other components through
            // BroadcastSender.
            BroadcastSender.INSTANCE.sendCurrentUser(VoiceOverApplication.getContext(),username, user.getFullName());

            postEvent(new SignInEvent(EventStatus.SUCCEED));

        } else {
            // Empty token: FAILED with the default error message, and nothing is stored.
            postErrorEvent(null, new SignInEvent(EventStatus.FAILED));
        }
    }


    /*---------------------------------------------------------------------------------------------------
                                            Unique ID Sign IN                                          |
    ---------------------------------------------------------------------------------------------------*/

    public void uniqueIdSignIn(final String username, final String pwd, final String email, final String companyCode, final String fullname) {
        // Same offline guard as signIn: a toast and a return with no event.
        if (!NetworkUtils.isInternetConnected()) {
            Utils.showToast(VoiceOverApplication.getContext(), "Make sure you have an active internet connection");
            return;
        }

        EventBus.getDefault().post(new SignInEvent(EventStatus.ONGOING));
        VPLog.getInstance().logDefault(TAG, "DataUsage: uniqueIdSignIn");
        // Same token request as signIn but without a region; email, company code and full name are
        // used only if the account has to be created through sign-up.
        apiClient.signIn(username, pwd, OAUTH_CLIENT_ID, OAUTH_CLIENT_SECRET, "password", null, new Callback<SignInResponse>() {
            @Override
            public void success(SignInResponse signInResponse, Response response) {
                VPLog.getInstance().logDefault(TAG, "Req success. Url:" + response.getUrl());
                handleSuccessfulSignIn(signInResponse, username, pwd);
            }

            @Override
            public void failure(RetrofitError error) {
                // Unlike signIn, this failure path leaves the stored password key untouched.
                VPLog.getInstance().logDefault("UniqueId", "login failed");

                // A null error or a missing response posts FAILED with the default or transport
                // message and stops here.
                if (error == null || error.getResponse() == null) {
                    postErrorEvent(error, new SignInEvent(EventStatus.FAILED));
                    return;
                }
                int statusCode = error.getResponse().getStatus();
                String errormsg = error.getResponse().getReason();
                VPLog.getInstance().logDefault("UniqueId", "login failed statusCode:" + statusCode);
                VPLog.getInstance().logDefault("UniqueId", "login failed errormsg:" + errormsg);
                VPLog.getInstance().logDefault("UniqueId", "login failed url:" + error.getResponse().getUrl());
                // The status picks the follow-up: 401 shows an apology toast, 403 starts
                // uniqueIdSignUp with the same arguments, and others only fail. Each branch posts
                // a FAILED SignInEvent first, so on 403 listeners see FAILED, then SignUpEvent
                // ONGOING, and after a successful sign-up a new SignInEvent ONGOING from the
                // retry.
                switch (statusCode) {
                    case 401:
                        VPLog.getInstance().logDefault("UniqueId", "login failed 401");
                        postEvent(new SignInEvent(EventStatus.FAILED));
                        Utils.showToast(VoiceOverApplication.getContext(), "We're so sorry! We currently could not process your request to join this channel.");
                        break;
                    case 403:
                        postEvent(new SignInEvent(EventStatus.FAILED));
                        VPLog.getInstance().logDefault("UniqueId", "login failed 403");
                        JobManager.getInstance().uniqueIdSignUp(username, pwd, email, companyCode, fullname);
                        break;
                    default:
                        postEvent(new SignInEvent(EventStatus.FAILED));
                        VPLog.getInstance().logDefault("UniqueId", "login failed default");
                }
            }
        });
    }

    /**
     * @return if the user can do channel sync again depend on the condition
     */
    private boolean canSyncAgain() {
        // A sync started less than 3 seconds ago always blocks a new one. After that, a new sync
        // may start when UserDataHelper reports the last sync finished, or when the last channel
        // update time is more than 10 seconds old. Example: started 5 s ago, not finished, channel
        // time set at that start gives false; 11 s later without a new update gives true.
        long diff = System.currentTimeMillis() - startSyncTime;
        if (diff < 3000L) {
            return false;
        }

        // sync again if the last sync finished or the last channel update was more than 10 seconds ago
        long channelDiff = System.currentTimeMillis() - UserDataHelper.getLastChannelUpdatedTime();

        return UserDataHelper.isSyncContactsFinished() || channelDiff > 10000L;
    }

    /*---------------------------------------------------------------------------------------------------
                                            Sync Contacts                                               |
   ---------------------------------------------------------------------------------------------------*/
    public synchronized void syncContacts() {
        // The method is synchronized on the singleton, so the check and the write of startSyncTime
        // happen together and two quick calls cannot both pass the 3-second window.
        if (!canSyncAgain()) {
            VPLog.getInstance().logDefault(TAG, "contact sync might already in process.");
            return;
        } else {
            startSyncTime = System.currentTimeMillis();
            VPLog.getInstance().logDefault(TAG, "No contact sync is in process.");
        }

        VPLog.getInstance().logDefault(TAG, "DataUsage: syncContacts");
        // Stamping the channel update time now makes canSyncAgain's 10-second rule measure from
        // this start. onSyncError resets it to 0, so after a failure only the 3-second rule holds
        // back the next call.
        UserDataHelper.setLastChannelUpdatedTime(System.currentTimeMillis());

        // When the preference to show all company users is off, the user list request is skipped
        // and channels are synced with an empty user list.
        if (UserDataHelper.getPrefShowAndSyncAllUserOnTheSameCompany()) {
            apiClient.listContacts(getToken(), new Callback<List<User>>() {

                @Override
                public void success(List<User> users, Response response) {
                    VPLog.getInstance().logDefault(TAG, "Req success. Url:" + response.getUrl());
                    syncChannels(users);
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed user list request ends the chain; channels are not requested.
                    onSyncError(error);
                    VPLog.getInstance().logDefault(TAG, "Sync /users failed. Error:" + error.getMessage());
                }
            });
        } else {
            syncChannels(new ArrayList<User>());
        }
    }


    /**
     * sync all channels and save
     *
     * @param users
     */
    private void syncChannels(final List<User> users) {
        // Second step of the sync: fetches channels, then runs SyncContactsTask with both lists on
        // AsyncTask's thread pool executor, so it runs in parallel rather than queued behind other
        // tasks on the serial default executor.
        apiClient.listChannels(getToken(), new Callback<List<Channel>>() {

            @Override
            public void success(List<Channel> channels, Response response) {
                VPLog.getInstance().logDefault(TAG, "Req success. Url:" + response.getUrl());
                new SyncContactsTask(channels, users, voicePingProcessor).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void failure(RetrofitError error) {
                onSyncError(error);
                VPLog.getInstance().logDefault(TAG, "Sync /channels failed. Error:" + error.getMessage());
            }
        });
    }

    /**
     * Shared failure path for both sync requests. It clears the channel update time, reports a 401
     * through checkUnAuthorized, and posts a FAILED GetContactsEvent even when a 401 was found. It
     * also posts a DownloadOfflineChannelMessageEvent with both flags false and shows the
     * sync-failed toast.
     */
    private void onSyncError(RetrofitError error) {
        UserDataHelper.setLastChannelUpdatedTime(0);
        checkUnAuthorized(error, "syncing contacts");
        // also post to the view to receive a failed event
        postErrorEvent(error, new GetContactsEvent(EventStatus.FAILED));
        EventBus.getDefault().post(new DownloadOfflineChannelMessageEvent(false, false));
        Utils.showToast(VoiceOverApplication.getContext(), VoiceOverApplication.getStringResource(R.string.sync_contact_failed));
    }

    /*---------------------------------------------------------------------------------------------------
                                            Search User                                                 |
    ---------------------------------------------------------------------------------------------------*/
    public void searchUser(String filter, Callback<SearchUserResponse> callback) {
        // Only exceptions thrown while starting the call are caught here. They are reported, and
        // the caller's callback gets failure(null), so callbacks passed in must accept a null
        // error. Errors from the request itself arrive through the callback as usual.
        try {
            VPLog.getInstance().logDefault(TAG, "DataUsage: searchUser");
            apiClient.searchUser(getToken(), filter, callback);
        } catch (Exception e) {
            Utils.notifyException(e, "JobManager searchUser Exception: " + e.toString() + " with message: " + e.getMessage());
            callback.failure(null);// do this to not crash the app
        }

    }

    /**
     * Authorization header value: "Bearer " plus the stored token, for example "Bearer abc" for
     * token "abc". It is static so other classes can build the same header.
     */
    public static String getToken() {
        return "Bearer " + UserDataHelper.getToken();
    }


    /*---------------------------------------------------------------------------------------------------
                                            Change Password                                             |
    ---------------------------------------------------------------------------------------------------*/
    public void changePassword(final String newPassword, String oldPassword) {
        // Posts ONGOING, then on success posts SUCCEED before storing the new password key. On
        // failure it posts FAILED with the Retrofit or default message, keeps the old key, and
        // does not run checkUnAuthorized.
        VPLog.getInstance().logDefault(TAG, "DataUsage: JobManager changePassword is called");
        EventBus.getDefault().post(new ChangePasswordEvent(EventStatus.ONGOING));
        // The body type requested is Response itself, so the success callback receives two
        // Response arguments and the first is the parsed body.
        apiClient.changePwd(getToken(), UserDataHelper.getUserId(), newPassword, oldPassword, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                VPLog.getInstance().logDefault(TAG, "Req success. Url:" + response.getUrl());
                postEvent(new ChangePasswordEvent(EventStatus.SUCCEED));
                UserDataHelper.setPasswordKey(newPassword);
            }

            @Override
            public void failure(RetrofitError error) {
                postErrorEvent(error, new ChangePasswordEvent(EventStatus.FAILED));
            }
        });
    }

    /*---------------------------------------------------------------------------------------------------
                                    Change Avatar                                                       |
    ---------------------------------------------------------------------------------------------------*/
    public void changeAvatar(TypedFile file) {
        VPLog.getInstance().logDefault(TAG, "DataUsage: JobManager changeAvatar is called");
        EventBus.getDefault().post(new ChangeAvatarEvent(EventStatus.ONGOING));
        // Uploads the file as the current user's avatar. The reply is parsed as SignInResponse,
        // and only its user's avatar URL is stored before SUCCEED is posted.
        apiClient.changeAvatar(getToken(), UserDataHelper.getUserId(), file, new Callback<SignInResponse>() {
            @Override
            public void success(SignInResponse signInResponse, Response response) {
                VPLog.getInstance().logDefault(TAG, "Req success. Url:" + response.getUrl());
                String avatarUrl = signInResponse.getUser().getAvatar_url();
                UserDataHelper.saveAvatarUrl(avatarUrl);
                postEvent(new ChangeAvatarEvent(EventStatus.SUCCEED));
            }

            @Override
            public void failure(RetrofitError error) {
                // Logged with android.util.Log rather than VPLog, so this line does not reach the
                // app's own log.
                Log.i("avatar", "changeAvatar failed");
                postErrorEvent(error, new ChangeAvatarEvent(EventStatus.FAILED));
            }
        });
    }

    /*---------------------------------------------------------------------------------------------------
                                            Mute and Unmute Groups                                      |
    ---------------------------------------------------------------------------------------------------*/
    public void muteGroup(final Context context, final Channel channel, final boolean isMuted, Callback<MuteResponse> callback) {
        // A non-null callback is used as given and replaces all the default handling below. With
        // null, a default callback stores the left state, shows a toast and notifies the voice
        // processor. isMuted chooses the mute or the unmute endpoint.
        VPLog.getInstance().logDefault(TAG, "DataUsage: JobManager muteGroup is called");
        if (callback == null) {
            callback = new Callback<MuteResponse>() {
                @Override
                public void success(MuteResponse muteResponse, Response response) {
                    VPLog.getInstance().logDefault(TAG, "Mute API call success. message:" + muteResponse.message + " status:" + muteResponse.status + " isMuted:" + muteResponse.muted);
                    VPLog.getInstance().logDefault(TAG, "Req success. Url:" + response.getUrl());
                    // The server's muted flag, not the requested isMuted, is stored as the
                    // channel's left state and read back for the branch, so the toast and the
                    // voice state follow what the server reports.
                    UserDataHelper.setChannelLeft(channel.getId(), muteResponse.muted);
                    if (UserDataHelper.isChannelLeft(channel.getId())) {
                        Utils.showToast(context, String.format(VoiceOverApplication.getStringResource(R.string.group_is_left), channel.getName()));
                        VibrationHelper.getInstance().vibrateForAlertMessage();
                        VoiceOverApplication.getVoicePingProcessor().notifyStateChange(new VoiceEvent(VoiceEvent.VoiceState.MUTED, channel.getId(), ChannelType.Group_type.getType(), false));
                    } else {
                        Utils.showToast(context, String.format(VoiceOverApplication.getStringResource(R.string.group_is_joined), channel.getName()));
                        VoiceOverApplication.getVoicePingProcessor().notifyStateChange(new VoiceEvent(VoiceEvent.VoiceState.UNMUTED, channel.getId(), ChannelType.Group_type.getType(), false));
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    VPLog.getInstance().logDefault(TAG, "Mute error. Error:" + error.getMessage() + " Url:" + error.getUrl());
                    VoiceEvent voiceEvent;
                    // On failure the processor gets the opposite of the requested action: a failed
                    // mute sends UNMUTED and a failed unmute sends MUTED, the state the request
                    // tried to leave.
                    if (isMuted) {
                        voiceEvent = new VoiceEvent(VoiceEvent.VoiceState.UNMUTED, channel.getId(), ChannelType.Group_type.getType(), false);
                    } else {
                        voiceEvent = new VoiceEvent(VoiceEvent.VoiceState.MUTED, channel.getId(), ChannelType.Group_type.getType(), false);
                    }
                    VoiceOverApplication.getVoicePingProcessor().notifyStateChange(voiceEvent);
                }
            };
        }

        if (isMuted)
            apiClient.muteGroup(getToken(), channel.getId(), callback);
        else
            apiClient.unMuteGroup(getToken(), channel.getId(), callback);
    }

    /*---------------------------------------------------------------------------------------------------
                                        Version Control                                                 |
    ---------------------------------------------------------------------------------------------------*/

    public void checkVersion() {
        // With no stored user there is no session, so the check is skipped and no event is posted.
        if (UserDataHelper.getUser() == null) {
            return;
        }

        // Distribution name sent to the server: "trial" for the Trial flavor and "playstore" for
        // every other flavor.
        final String versionName = (BuildHelper.getBuildFlavor() == BuildHelper.BuildFlavor.Trial) ? "trial" : "playstore";

        LogUtils.LOGD(TAG, "DISTRIBUTION =" + versionName);
        VPLog.getInstance().logDefault(TAG, "DataUsage: JobManager checkVersion is called");

        apiClient.checkVersion(
                getToken(),
                "com.garderio.voiceping.store",
                versionName,
                "android",
                new Callback<VersionModel>() {

                    @Override
                    public void success(VersionModel versionModel, Response response) {
                        VPLog.getInstance().logDefault(TAG, "Req success. Url:" + response.getUrl());
                        // A null body ends the check without any event.
                        if (versionModel == null) {
                            return;
                        }

                        // version update
                        int compareResult = VersionModel.compareVersion(versionModel);
                        // The codes from compareVersion are handled in groups: -2 and 1 post
                        // CheckVersionEvent(1) carrying the download URL, -3 and 3 post nothing,
                        // and every other value posts CheckVersionEvent(2). On failure,
                        // CheckVersionEvent(-1) is posted unless checkUnAuthorized found a 401.
                        switch (compareResult) {
                            case -2:
                            case 1:
                                CheckVersionEvent event = new CheckVersionEvent(1);
                                event.url = versionModel.getDownloadUrl();
                                postEvent(event);
                                break;

                            case -3:
                            case 3:
                                break;

                            default:
                                postEvent(new CheckVersionEvent(2));
                                break;
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (!checkUnAuthorized(error, "api client version mismatched")) {
                            postEvent(new CheckVersionEvent(-1));
                        }
                    }
                }
        );
    }

    /**
     * Reports this build's version details to the server. On success it posts
     * CheckVersionEvent(2); on a failure other than 401 it posts CheckVersionEvent(-1), the same
     * codes checkVersion uses.
     */
    private void updateNewVersion() {

        String versionName;
        String downloadUrl;

        // The flavor picks both the distribution name and the download location sent, using the
        // same names as checkVersion.
        if (BuildHelper.getBuildFlavor() == BuildHelper.BuildFlavor.Trial) {
            versionName = "trial";
            downloadUrl = "https://downloads.example/vptrial";

        } else {
            versionName = "playstore";
            downloadUrl = "https://play.google.com/store/apps/details?id=com.garderio.voiceping.store";

        }

        VPLog.getInstance().logDefault(TAG, "DataUsage: JobManager updateNewVersion is called");
        apiClient.updateVersion(
                getToken(),
                "com.garderio.voiceping.store",
                "3.2.0.ps-10614-ea5c",
                "10614",
                versionName,
                downloadUrl,
                "android",
                new Callback<VersionModel>() {
                    @Override
                    public void success(VersionModel versionModel, Response response) {
                        VPLog.getInstance().logDefault(TAG, "Req success. Url:" + response.getUrl());
                        postEvent(new CheckVersionEvent(2));
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (!checkUnAuthorized(error, "updating new version")) {
                            postEvent(new CheckVersionEvent(-1));
                        }
                    }
                }
        );

    }

    /*---------------------------------------------------------------------------------------------------
                                            Update Profile                                              |
    ---------------------------------------------------------------------------------------------------*/
    public void updateProfile(String email, String phone, String fullname) {

        // ONGOING is posted before any argument handling, so listeners always get it before the
        // request starts.
        VPLog.getInstance().logDefault("updateUser", "update:" + " email: " + email + " phone: " + phone + " fullname: " + fullname);

        EventBus.getDefault().post(new UpdateProfileEvent(EventStatus.ONGOING));

        // Null or empty phone and full name are sent as a single space; email is sent as given.
        // Replies are trimmed on success, so a returned single space is stored as an empty string.
        if (phone == null || phone.isEmpty()) phone = " ";

        if (fullname == null || fullname.isEmpty()) fullname = " ";

        VPLog.getInstance().logDefault(TAG, "DataUsage: JobManager updateProfile is called");
        apiClient.updateProfile(getToken(), UserDataHelper.getUser().getId(), fullname, email, phone, new Callback<User>() {
            @Override
            public void success(User user, Response response) {
                VPLog.getInstance().logDefault("updateUser", "Success: " + new Gson().toJson(user));
                VPLog.getInstance().logDefault(TAG, "Req success. Url:" + response.getUrl());
                // Only the name, phone, avatar URL and email from the reply are copied onto the
                // stored user before it is saved; other stored fields stay as they were. A null
                // reply skips the update but still posts SUCCEED.
                if (user != null) {
                    User currentUser = UserDataHelper.getUser();
                    currentUser.setFullName(user.getFullName().trim());
                    currentUser.setPhone(user.getPhone().trim());
                    currentUser.setAvatar_url(user.getAvatar_url());
                    currentUser.setEmail(user.getEmail().trim());
                    UserDataHelper.saveUser(currentUser);
                }
                postEvent(new UpdateProfileEvent(EventStatus.SUCCEED));

            }

            @Override
            public void failure(RetrofitError error) {
                // The response reason is read only for the log line. The FAILED event carries no
                // message, and a 401 posts UnauthorizedEvent instead of FAILED.
                Response rep = null;
                if (error != null) {
                    rep = error.getResponse();
                }
                String errorMessage = null;
                if (rep != null) {
                    errorMessage = rep.getReason();
                }

                VPLog.getInstance().logDefault("updateUser", "Failure: " + errorMessage);
                if (!checkUnAuthorized(error, "Updating profile")) {
                    postEvent(new UpdateProfileEvent(EventStatus.FAILED));
                }
            }
        });
    }

    /*---------------------------------------------------------------------------------------------------
                                        Download audio                                                  |
    ---------------------------------------------------------------------------------------------------*/

    public Response downloadFile(String server, String fileName) {
        // Blocking call: builds a download client for the given server and returns the raw
        // Response, leaving the caller to read the body. With no callback, Retrofit failures reach
        // the caller as a thrown RetrofitError.
        VPLog.getInstance().logDefault(TAG, "DataUsage: JobManager downloadFile is called. filename:" + fileName + " Url:" + server);
        final ApiManager.DownloadService client = ApiManager.getDownloadApiClient(server);
        return client.getAudioData(fileName);
    }

    public Response downloadTextFile(String server, String fileName) {
        // Same as downloadFile, but uses the download service's text endpoint.
        VPLog.getInstance().logDefault(TAG, "DataUsage: JobManager downloadTextFile is called. filename:" + fileName + " Url:" + server);
        final ApiManager.DownloadService client = ApiManager.getDownloadApiClient(server);
        return client.getTextData(fileName);
    }

    /*---------------------------------------------------------------------------------------------------
                                               Get User/Channel By Id                                   |
     ---------------------------------------------------------------------------------------------------*/

    public User getUserById(int userId) {
        // Blocking lookup of one user with the current token; failures are thrown to the caller as
        // RetrofitError because no callback is given.
        VPLog.getInstance().logDefault(TAG, "DataUsage: JobManager getUserById is called. userId:" + userId);
        return apiClient.getUserbyId(getToken(), userId);
    }

    public Channel getChannelById(int channelId) {
        // Blocking lookup of one channel by id, with the same error behaviour as getUserById.
        VPLog.getInstance().logDefault(TAG, "DataUsage: JobManager getChannelById is called. Id:" + channelId);
        return apiClient.geChannelbyId(getToken(), channelId);
    }

    /*---------------------------------------------------------------------------------------------------
                                               SignUp                                                   |
    ---------------------------------------------------------------------------------------------------*/
    public void uniqueIdSignUp(final String username, final String pwd, final String email, final String company, final String displayName) {
        // Posts SignUpEvent ONGOING, then requests account creation. On success no SUCCEED event
        // is posted; uniqueIdSignIn runs again, and its SignInEvent reports the final outcome.
        EventBus.getDefault().post(new SignUpEvent(EventStatus.ONGOING));

        VPLog.getInstance().logDefault(TAG, "DataUsage: [API] /signup");

        Callback<SignUpResponse> callback = new Callback<SignUpResponse>() {
            @Override
            public void success(SignUpResponse signUpResponse, Response response) {
                VPLog.getInstance().logDefault(TAG, "Req success. Url:" + response.getUrl());
                JobManager.getInstance().uniqueIdSignIn(username, pwd, email, company, displayName);
            }

            @Override
            public void failure(RetrofitError error) {
                // No error or no response: FAILED with the default or transport message, and no
                // body parsing.
                if (!(error != null && error.getResponse() != null)) {
                    postErrorEvent(error, new SignUpEvent(EventStatus.FAILED));
                    return;
                }

                int statusCode = error.getResponse().getStatus();
                String errorMessage = null;
                // The error body is parsed as DashboardResponse to get a readable message:
                // meta.message when meta is present, otherwise the top-level message. A body that
                // is not a TypedByteArray, not JSON or empty leaves errorMessage null, and the
                // failure is only logged.
                try {
                    TypedByteArray typedByteArray = (TypedByteArray) error.getResponse().getBody();
                    String body = new String(typedByteArray.getBytes());
                    Gson gson = new Gson();
                    DashboardResponse dashboardResponse = gson.fromJson(body, DashboardResponse.class);

                    if (dashboardResponse.meta != null){
                        errorMessage = dashboardResponse.meta.message;
                    } else {
                        errorMessage = dashboardResponse.message;
                    }
                } catch (Exception e) {
                    VPLog.getInstance().logDefault(TAG, "SignUpError when get error message: " + e.toString());
                }

                VPLog.getInstance().logDefault(TAG, "SignUpError, status code: " + statusCode + ", message: " + errorMessage);
                // 403 posts FAILED with the message and true as the third argument and shows no
                // toast. Every other status toasts a non-empty message and posts FAILED with
                // false.
                if (statusCode == 403) {
                    postEvent(new SignUpEvent(EventStatus.FAILED, errorMessage, true));
                } else {
                    if (errorMessage != null && errorMessage.length() > 0) {
                        Utils.showToast(VoiceOverApplication.getContext(), errorMessage);
                    }
                    postEvent(new SignUpEvent(EventStatus.FAILED, errorMessage, false));
                }
            }
        };

        // The password is passed twice, filling both password arguments of the signUp service
        // method.
        apiClient.signUp(
                OAUTH_CLIENT_ID,
                OAUTH_CLIENT_SECRET,
                "password",
                username,
                email,
                company,
                pwd,
                pwd,
                displayName,
                callback
        );
    }

    /**
     * Posts SUCCEED, or FAILED through postErrorEvent, which sets the final message: errorMsg when
     * it is non-empty, otherwise the default string. This replaces the value set just before by
     * setErrorMsg.
     */
    private void handleSignUpEvent(boolean succeed, String errorMsg) {
        if (succeed) {
            postEvent(new SignUpEvent(EventStatus.SUCCEED));
        } else {
            VPLog.getInstance().logDefault("handleSignUpEvent", "signup fail.. handleSignUpEvent");
            if (errorMsg != null && !errorMsg.isEmpty()) {
                Throwable throwable = new Throwable(errorMsg);
                SignUpEvent event = new SignUpEvent(EventStatus.FAILED);
                event.setErrorMsg(errorMsg);

                postErrorEvent(throwable, event);
            } else {
                SignUpEvent event = new SignUpEvent(EventStatus.FAILED);
                event.setErrorMsg(errorMsg);
                postErrorEvent(null, event);
            }
        }
    }


    /*---------------------------------------------------------------------------------------------------
                                            Offline Channel Message                                     |
    ---------------------------------------------------------------------------------------------------*/
    public List<OfflineModel> getLatestMessageOfAllChannel() {
        // Blocking fetch of the latest messages across channels. It logs the bytes transferred
        // since boot first, for data usage tracking.
        VPLog.getInstance().logDefault(TAG, "DataUsage: [API] /messages");
        Utils.logTotalBytesSinceBoot("Download Offline Channel Message");
        return apiClient.getLatestMessageOfAllChannels(getToken());
    }

    public List<OfflineModel> getMessagesOfSingleChannel(int channelId, String before_message_id, int count) {
        // Blocking fetch of up to count messages for one channel, anchored at before_message_id.
        // channelId fills two parameters of the service method.
        VPLog.getInstance().logDefault(TAG, "DataUsage: getMessagesOfSingleChannel [API] /channels/" + channelId + "/messages?after_message_id=" + before_message_id + "&count=" + count);
        return apiClient.getMessagesOfSingleChannel(getToken(), channelId, channelId, before_message_id, count);
    }

    public List<OfflineModel> getMessagesOfSingleChannel(int channelId, int count) {
        // Same request without an anchor message id, limited to count messages.
        VPLog.getInstance().logDefault(TAG, "DataUsage: [API] /channels/" + channelId + "/messages count:" + count);
        return apiClient.getMessagesOfSingleChannel(getToken(), channelId, channelId, count);
    }

    /*---------------------------------------------------------------------------------------------------
                                            Interactive Text                                            |
    ---------------------------------------------------------------------------------------------------*/

    public void replyInteractiveText(String messageId, InteractiveTextReply option, Callback<InteractiveTextReplyResponse> callback) {
        // Pass-through that sends the chosen option for the message; the caller's callback handles
        // both outcomes, and no event is posted here.
        apiClient.interactiveTextReply(getToken(), messageId, option, callback);
    }

    /*---------------------------------------------------------------------------------------------------
                                            Simulate API Server                                         |
    ---------------------------------------------------------------------------------------------------*/

    public void simulateApiServerDown() {
        // Switches ApiManager to its simulated down mode, then re-reads the default client;
        // apiClient still holds the earlier client and would otherwise keep using it.
        ApiManager.getInstance().simulateApiServerDown();
        this.apiClient = ApiManager.getInstance().getDefaultApiClient();
    }

    public void simulateApiServerNormal() {
        // Restores normal mode in ApiManager and re-reads the default client for the same reason.
        ApiManager.getInstance().simulateApiServerNormal();
        this.apiClient = ApiManager.getInstance().getDefaultApiClient();
    }

}
