/*
 * Finds a fixed character pattern in text that arrives in successive buffers, using a
 * Knuth-Morris-Pratt prefix table built once in the constructor. The current pattern position is
 * kept between calls to partialSubstringSearch, so a match that starts near the end of one buffer
 * can complete in the next.
 */
package com.allelor.util;

public class SubstringSearch {
    int[] partialMatchTable = null;
    char[] patternString = null;
    int overallIndex, patternIndex;

    public SubstringSearch(char[] patternString) {
        this.patternString = patternString;
        partialMatchTable = computePartialMatchTable(patternString);
        overallIndex = patternIndex = 0;
    }

    /**
     * Builds a table where entry k is the length of the longest proper prefix of pattern[0..k]
     * that is also its suffix, then sets entry 0 to -1; for "abab" this gives [-1, 0, 1, 2]. An
     * empty pattern throws ArrayIndexOutOfBoundsException at table[0].
     */
    public int[] computePartialMatchTable(char[] pattern) {
        int pos = 1, len = 0, patternLen = pattern.length;
        int[] table = new int[patternLen];
        table[0] = 0;
        while (pos < patternLen) {
            if (pattern[pos] == pattern[len]) {
                table[pos] = len + 1;
                pos++;
                len++;
            } else {
                if (len != 0)
                    len = table[len - 1];
                else {
                    table[pos] = 0;
                    pos++;
                }
            }
        }
        table[0] = -1;
        return table;
    }

    public int partialSubstringSearch(char[] textString, int byteLength) {
        int i, offset;
        if (partialMatchTable == null || patternString == null) {
            return -1;
        }
        i = overallIndex;
        offset = patternIndex;
        for (i = 0; i < byteLength; ) {
            if (textString[i] == patternString[patternIndex]) {
                if (patternIndex == patternString.length - 1) {
                    if (partialMatchTable[patternIndex] > -1)
                        patternIndex = partialMatchTable[patternIndex];
                    else
                        patternIndex = 0;
                    // Returns the buffer index of the match's last character, after the table
                    // fallback above so overlapping matches can continue.
                    return i;
                }
                overallIndex++;
                patternIndex++;
                i++;
            } else {
                if (patternIndex == 0) {
                    overallIndex++;
                    i++;
                } else if (partialMatchTable[patternIndex - 1] > -1)
                    patternIndex = partialMatchTable[patternIndex - 1];
                else
                    patternIndex = 0;
            }
        }
        return -1;
    }
}
