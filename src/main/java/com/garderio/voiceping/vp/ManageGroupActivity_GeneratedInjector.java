/*
 * Dagger component hook with one method that fills a ManageGroupActivity's injected fields.
 */
package com.garderio.voiceping.vp;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public interface ManageGroupActivity_GeneratedInjector {
  void injectManageGroupActivity(ManageGroupActivity manageGroupActivity);
}
