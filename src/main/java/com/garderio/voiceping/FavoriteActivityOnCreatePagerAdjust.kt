/*
 * Suspending wrapper that passes the given page straight to adjustPagerPage.
 */
package com.garderio.voiceping

internal suspend fun FavoriteActivity.onCreatePagerAdjust(newlyPTTTargetPage: Int) {
  adjustPagerPage(newlyPTTTargetPage)
}
