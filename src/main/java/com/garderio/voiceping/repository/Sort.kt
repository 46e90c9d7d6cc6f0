/*
 * Scores how closely a string matches a target for sorting, with lower scores ranking first. An
 * exact match scores Int.MIN_VALUE, and a prefix followed by a space or hyphen scores 1 or 2.
 * Prefixes followed by other symbols, letters or digits score in higher bands. Suffix and
 * substring matches score 4000 and 5000, and Int.MAX_VALUE means no match.
 */
package com.garderio.voiceping.repository

class Sort {

    fun matchScore(s: String, target: String): Int {
        if (s == target) {
            return Integer.MIN_VALUE
        }
        if (Regex( "^" + Regex.escape(target) + " ").containsMatchIn(s)) {
            return 1
        } else if (Regex( "^" + Regex.escape(target) + "-").containsMatchIn(s)) {
            return 2
        } else if (Regex( "^" + Regex.escape(target) + "[^a-zA-Z0-9]").containsMatchIn(s)) {
            // The next character's code is added, so target "ab" with s "ab_x" gives 2 + 95 = 97.
            // Within each band, matches are ordered by that character.
            return 2 + s[target.length].toInt()
        } else if (Regex( "^" + Regex.escape(target) + "[a-zA-Z]").containsMatchIn(s)) {
            return 1000 + s[target.length].toInt()
        } else if (Regex( "^" + Regex.escape(target) + "[0-9]").containsMatchIn(s)) {
            return 2000 + s[target.length].toInt()
        } else if (s.startsWith(target)) {
            return 3000
        } else if (s.endsWith(target)) {
            return 4000
        } else if (s.contains(target)) {
            return 5000
        } else {
            return Integer.MAX_VALUE
        }
    }
}
