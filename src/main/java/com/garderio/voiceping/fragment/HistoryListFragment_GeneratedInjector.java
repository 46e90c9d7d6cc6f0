/*
 * Declares one method that takes a HistoryListFragment, the hook used to fill its @Inject fields.
 */
package com.garderio.voiceping.fragment;

public interface HistoryListFragment_GeneratedInjector {
  void injectHistoryListFragment(HistoryListFragment historyListFragment);
}
