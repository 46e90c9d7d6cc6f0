/*
 * Reads interactive text messages. The content is first parsed as TextMessageIdentification, whose
 * text field holds a second JSON object with a title and an array of options, each having an id
 * and a title. The constructor lets parse errors propagate to the caller. contentToTitle and
 * messageToTitle swallow any failure and return "", or null when the inner JSON has no title.
 */
package com.garderio.voiceping.model;

import com.google.gson.Gson;

public class InteractiveTextModel {
    public String title;
    public Option[] options;

    public InteractiveTextModel(String text){
        TextMessageIdentification textMessageIdentification = new Gson().fromJson(text, TextMessageIdentification.class);
        InteractiveTextModel t = new Gson().fromJson(textMessageIdentification.text, InteractiveTextModel.class);
        options = t.options;
        title = t.title;
    }

    public class Option{
        public String option_id;
        public String title;
    }

    public static String contentToTitle(String content){
        String title = "";
        try{
            TextMessageIdentification textMessageIdentification = new Gson().fromJson(content, TextMessageIdentification.class);
            InteractiveTextModel t = new Gson().fromJson(textMessageIdentification.text, InteractiveTextModel.class);
            title = t.title;
        }catch (Exception e){}
        return title;
    }

    public static String messageToTitle(Message message){
        return contentToTitle(message.content);
    }
}
