/*
 * Declares the single method through which a NonCompanyContactFragment receives its injected
 * fields.
 */
package com.garderio.voiceping.fragment;

public interface NonCompanyContactFragment_GeneratedInjector {
  void injectNonCompanyContactFragment(NonCompanyContactFragment nonCompanyContactFragment);
}
