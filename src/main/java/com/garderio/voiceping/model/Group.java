package com.garderio.voiceping.model;

/**
 * A public group offered at onboarding, as listed by the dashboard.
 */
public class Group {
    String name;

    public String getName() {
        return name;
    }
}
