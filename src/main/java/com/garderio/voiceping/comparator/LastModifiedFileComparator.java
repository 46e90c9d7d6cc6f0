/*
 * Compares lastModified values with Long.compare, so equal times give 0; a missing file reports 0
 * and sorts before existing ones.
 */
package com.garderio.voiceping.comparator;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files oldest first, by last-modified time.
 */
public class LastModifiedFileComparator {
    public static final Comparator<File> LASTMODIFIED_COMPARATOR =
            (file1, file2) -> Long.compare(file1.lastModified(), file2.lastModified());

    private LastModifiedFileComparator() {
    }
}
