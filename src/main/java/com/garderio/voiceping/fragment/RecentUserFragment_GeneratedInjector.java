/*
 * Declares the single method through which a RecentUserFragment receives its injected fields.
 */
package com.garderio.voiceping.fragment;

public interface RecentUserFragment_GeneratedInjector {
  void injectRecentUserFragment(RecentUserFragment recentUserFragment);
}
