package com.garderio.voiceping.model;

import com.google.gson.annotations.SerializedName;

/**
 * One stored message as listed by the router's Offline_message and by the channel history: who
 * sent it where, and the object (bucket_key or url) that holds its audio or text.
 */
public class OfflineModel {
    int from;
    int to;
    long date;
    long duration;
    String type;
    int channel_type;
    @SerializedName("bucket_key")
    String bucketKey;
    String format;
    String url;

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    public long getDate() {
        return date;
    }

    public long getDuration() {
        return duration;
    }

    public int getChannel_type() {
        return channel_type;
    }

    public String getBucketKey() {
        return bucketKey;
    }

    public String getFormat() {
        return format;
    }

    public String getUrl() {
        return url;
    }
}
