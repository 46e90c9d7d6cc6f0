/*
 * Server response body carrying a status, a message text and a meta block with a numeric code.
 */
package com.garderio.voiceping.model;

public class DashboardResponse {

    public String status;
    public String message;
    public DashboardResponse.Meta meta;



    public static class Meta{
        public int code;
        public String message;
    }
}
