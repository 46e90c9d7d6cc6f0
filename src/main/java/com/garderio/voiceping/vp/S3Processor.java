/*
 * Keeps one lazily created S3 client and a TransferUtility built on it, both made from the
 * application context. The client uses either a custom endpoint with stored access key and secret,
 * or Cognito credentials. setUpS3Client must run before setUpTransferUtility, which reads the
 * client it builds. Each upload targets the image bucket and schedules a delayed message on a
 * background HandlerThread that cancels the transfer when it fires. The wrapped listener removes
 * that message once the transfer reaches a terminal state or reports an error. Downloads pass the
 * caller's listener straight through, and static helpers choose the image bucket and build a URL
 * for a key.
 */
package com.garderio.voiceping.vp;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.garderio.voiceping.R;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.helper.LogUtils;
import com.garderio.voiceping.helper.UserDataHelper;

import java.io.File;

/**
 * <p>Handles all interactions with AWS
 */
public class S3Processor {
    private static final String TAG = S3Processor.class.getSimpleName();

    /**
     * Upload timeout for keys that do not contain "video", 30 seconds; the next constant, 300
     * seconds, applies to keys that do.
     */
    private static final long TIMEOUT_IN_MILLIS = 30000;
    private static final long TIMEOUT_VIDEO_IN_MILLIS = 300000;
    private static final int WHAT_STOP_UPLOADING = 1;
    private static final String COGNITO_ID = VoiceOverApplication.getStringResource(R.string.cognito_id);
    private Handler mTimeoutHandler;
    private HandlerThread mTimeoutHandlerThread;

    private static S3Processor mInstance;
    private Context mContext;
    private AmazonS3 mAmazonS3;
    private TransferUtility mTransferUtility;

    /**
     * Not synchronized, so the instance is created on the first call from whichever thread makes
     * it.
     */
    public static S3Processor getInstance() {
        if (null == mInstance) {
            mInstance = new S3Processor();
        }
        return mInstance;
    }

    /**
     * Order matters: setUpTransferUtility reads mAmazonS3, so it must run after setUpS3Client.
     */
    private S3Processor() {
        mContext = VoiceOverApplication.getInstance().getApplicationContext();
        initHandler();
        setUpS3Client();
        setUpTransferUtility();
    }

    public TransferUtility getTransferUtility() {
        return mTransferUtility;
    }

    public AmazonS3 getAmazonS3() {
        return mAmazonS3;
    }

    private void initHandler() {
        mTimeoutHandlerThread = new HandlerThread("S3TimeoutHandlerThread");
        mTimeoutHandlerThread.start();
        // Runs on the background thread; msg.obj holds the transfer id that uploadToS3 stored as
        // an Integer, and that transfer is cancelled when the timeout fires.
        mTimeoutHandler = new Handler(mTimeoutHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == WHAT_STOP_UPLOADING) {
                    LogUtils.LOGI("ImageMsg", "S3Processor upload timeout");
                    int id = (int) msg.obj;
                    mTransferUtility.cancel(id);
                }
            }
        };
    }

    /**
     * Sets up the client to communicate with Amazon S3
     */
    public void setUpS3Client() {
        mAmazonS3 = null;

        VPLog.getInstance().logDefault(TAG, "login info: S3: " + VoiceOverApplication.sLoginCredentialHelper.getCustomS3());
        S3ClientOptions s3ClientOptions = new S3ClientOptions();

        // A non-empty custom endpoint switches to static keys and path-style access, which puts
        // the bucket in the path rather than the host name; this matches the URL form built by
        // getUrl.
        if(VoiceOverApplication.sLoginCredentialHelper.getCustomS3().length() > 0) {
            BasicAWSCredentials awsCredentials = new BasicAWSCredentials(UserDataHelper.getPrefFileServerAccessKey(), UserDataHelper.getPrefFileServerSecret());
            ClientConfiguration clientConfig = new ClientConfiguration();
            mAmazonS3 = new AmazonS3Client(awsCredentials, clientConfig);
            mAmazonS3.setEndpoint(VoiceOverApplication.sLoginCredentialHelper.getCustomS3());

            s3ClientOptions.setPathStyleAccess(true);
        } else {
        /*
         * Create the credentials provider. This will check the SharedPreferences
         * for credentials. If the SharedPreferences does not contain any
         * credentials, it will create new credentials and place it in the
         * preferences from a pool of credentials.
         */
            CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                    mContext,
                    COGNITO_ID,
                    Regions.fromName(VoiceOverApplication.getStringResource(R.string.cognito_caching_credentials_provider_region))
            );
            mAmazonS3 = new AmazonS3Client(credentialsProvider);
            // The region is fixed here, apart from the region resource passed to the credentials
            // provider.
            mAmazonS3.setRegion(Region.getRegion(Regions.AP_SOUTHEAST_1));
        }

        // In the Cognito branch these options keep their defaults; only the custom-endpoint branch
        // enables path-style access.
        mAmazonS3.setS3ClientOptions(s3ClientOptions);
    }

    /**
     * Initializes the transfer utility which supports downloads and
     * uploads from/to Amazon S3.
     */
    private void setUpTransferUtility() {
        // Binds to the client held at this moment; a later setUpS3Client call replaces mAmazonS3
        // but leaves this utility as built.
        mTransferUtility = new TransferUtility(mAmazonS3, mContext);
    }

    /**
     * Clears pending timeouts and stops the thread; the next uploadToS3 call recreates both
     * through initHandler.
     */
    public void onDestroy() {
        if (mTimeoutHandler != null) {
            mTimeoutHandler.removeMessages(WHAT_STOP_UPLOADING);
            mTimeoutHandler = null;
        }
        if (mTimeoutHandlerThread != null) {
            mTimeoutHandlerThread.quit();
            mTimeoutHandlerThread = null;
        }
    }


    /**
     * Uploads a file to the image bucket; the upload is cancelled if it
     * has not finished within the timeout.
     */
    public void uploadToS3(File imageFile, String fileName, final TransferListener listener) {
        VPLog.getInstance().logDefault(TAG, "Upload. S3: " + VoiceOverApplication.sLoginCredentialHelper.getCustomS3() + " bucket: " + getImageBucket() + " key: " + fileName);

        TransferObserver observer = mTransferUtility.upload(
                getImageBucket(),
                fileName,
                imageFile);

        final Message message = Message.obtain();
        message.what = WHAT_STOP_UPLOADING;
        // removeMessages matches obj by identity, so this same Integer instance is stored in the
        // message and reused by the listener to remove only this upload's timeout.
        final Integer timeoutToken = observer.getId();
        message.obj = timeoutToken;
        if (mTimeoutHandler == null) {
            initHandler();
        }
        // Captured locally so the callbacks still reach this handler after onDestroy sets the
        // field to null.
        final Handler timeoutHandler = mTimeoutHandler;
        long timeOut;
        // For example, key "video_12.mp4" gets 300000 ms and "photo_12.jpg" gets 30000 ms.
        if (fileName.contains("video")) timeOut = TIMEOUT_VIDEO_IN_MILLIS;
        else timeOut = TIMEOUT_IN_MILLIS;
        mTimeoutHandler.sendMessageDelayed(message, timeOut);

        observer.setTransferListener(new TransferListener() {

            @Override
            public void onStateChanged(int id, TransferState state) {
                // Only terminal states stop the timer; in-progress or waiting states leave the
                // timeout pending.
                if (state == TransferState.COMPLETED
                        || state == TransferState.CANCELED
                        || state == TransferState.FAILED) {
                    VPLog.getInstance().logDefault(TAG, "S3Processor upload stop handler at state: " + state);
                    timeoutHandler.removeMessages(WHAT_STOP_UPLOADING, timeoutToken);
                }
                // The caller still receives every state change, terminal or not.
                listener.onStateChanged(id, state);
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                listener.onProgressChanged(id, bytesCurrent, bytesTotal);
            }

            @Override
            public void onError(int id, Exception ex) {
                VPLog.getInstance().logDefault(TAG, "Upload error:" + ex.getMessage());
                // An error also removes the pending timeout before the caller is told.
                timeoutHandler.removeMessages(WHAT_STOP_UPLOADING, timeoutToken);
                listener.onError(id, ex);
            }

        });
    }

    /**
     * Downloads the given key from the given bucket into a file.
     */
    public void downloadFromS3(File file, String bucket, String key, final TransferListener listener) {
        VPLog.getInstance().logDefault(TAG, "Download. S3: " + VoiceOverApplication.sLoginCredentialHelper.getCustomS3() + " bucket: " + bucket  + " key: " + key);
        TransferObserver downloadObserver =
                mTransferUtility.download(bucket, key, file);
        // Downloads get no timeout; the caller's listener is attached unchanged.
        downloadObserver.setTransferListener(listener);
    }

    public static String getImageBucket() {
        // The stored bucket is used only when the custom endpoint exactly equals the configured
        // endpoint resource; otherwise, including when there is no custom endpoint, the fixed
        // bucket name is returned.
        if (VoiceOverApplication.sLoginCredentialHelper.getCustomS3().contentEquals(VoiceOverApplication.getStringResource(R.string.custom_file_server_endpoint))) {
            return UserDataHelper.getPrefImageBucket();
        } else {
            return "voiceping-img-msg-staging";
        }
    }

    public static String getUrl(String key) {
        if (VoiceOverApplication.sLoginCredentialHelper.getCustomS3().length() > 0) {
            return VoiceOverApplication.sLoginCredentialHelper.getCustomS3() + "/" + getImageBucket() + "/" + key;
        } else {
            return "https://" + getImageBucket() + ".s3.amazonaws.com/" + key;
        }
    }
}
