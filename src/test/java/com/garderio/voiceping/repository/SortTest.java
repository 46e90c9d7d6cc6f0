/*
 * Checks Sort.matchScore: a lower score means a closer match.
 */
package com.garderio.voiceping.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SortTest {

    private final Sort sort = new Sort();

    @Test
    public void matchScoreRanksExactThenPrefixThenNoMatch() {
        int exact = sort.matchScore("Sales", "Sales");
        int prefix = sort.matchScore("Sales team", "Sales");
        int none = sort.matchScore("Support", "Sales");

        // An exact match gives Integer.MIN_VALUE, a prefix match 1 and no match Integer.MAX_VALUE,
        // so ascending order puts exact matches first.
        assertEquals(Integer.MIN_VALUE, exact);
        assertEquals(1, prefix);
        assertEquals(Integer.MAX_VALUE, none);
        assertTrue(exact < prefix && prefix < none);
    }
}
