package com.garderio.voiceping.network;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public class JSONParser {


    static Gson gson = new Gson();
    static JsonParser parser = new JsonParser();

    public static <T> T parseFromFile(Class<T> clz, String s) throws JsonSyntaxException, FileNotFoundException {
        BufferedReader reader = new BufferedReader(new FileReader(s));
        try {
            return gson.fromJson(reader, clz);
        } finally {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Parse an Object from a String.
     *
     * @param clz type of the Object to build from the JSON string
     * @param s   A String that presents the object
     * @return A new Object instance of clz.
     */
    public static <T> T parseFromString(Class<T> clz, String s) {
        return gson.fromJson(s, clz);
    }

    public static <T> T parseFromString(Type typeOfT, String json) {
        return gson.fromJson(json, typeOfT);
    }

    /**
     * Parse an Object from an InputStream.
     *
     * @param clz         type of the Object to build from the JSON string
     * @param inputStream A stream that holds the object
     * @return A new Object instance of clz.
     * @throws JsonSyntaxException
     * @throws FileNotFoundException
     */
    public static <T> T parseFromInputStream(Class<T> clz, InputStream inputStream) throws JsonSyntaxException, FileNotFoundException {
        return gson.fromJson(new BufferedReader(new InputStreamReader(inputStream)), clz);
    }

    public static String getFormatJson(Object object) throws JsonSyntaxException {
        return gson.toJson(object);
    }

}
