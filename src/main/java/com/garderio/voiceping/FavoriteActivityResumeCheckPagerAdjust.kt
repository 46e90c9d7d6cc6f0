/*
 * Suspending wrapper that always calls adjustPagerPage with page 0.
 */
package com.garderio.voiceping

internal suspend fun FavoriteActivity.resumeCheckPagerAdjust() {
  adjustPagerPage(0)
}
