/*
 * Declares the call a dependency component uses to fill a CompanyContactFragment's injected
 * fields.
 */
package com.garderio.voiceping.fragment;

public interface CompanyContactFragment_GeneratedInjector {
  void injectCompanyContactFragment(CompanyContactFragment companyContactFragment);
}
