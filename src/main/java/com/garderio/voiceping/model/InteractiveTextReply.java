/*
 * A reply to an interactive text message, pairing the chosen option's id with its title.
 */
package com.garderio.voiceping.model;

public class InteractiveTextReply {

    public String title;
    public String option_id;

    public InteractiveTextReply(String title, String option_id){
        this.title = title;
        this.option_id = option_id;
    }
}
