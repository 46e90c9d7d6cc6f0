/*
 * Declares the one method through which PasswordExpiredActivity receives injected members.
 */
package com.garderio.voiceping;

public interface PasswordExpiredActivity_GeneratedInjector {
  void injectPasswordExpiredActivity(PasswordExpiredActivity passwordExpiredActivity);
}
