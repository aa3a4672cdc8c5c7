/*
 * Contract for pairing items of one list with items of another, and for listing the unpaired ones.
 */
package com.allelor.bl.match;

import android.support.v4.util.Pair;

import java.util.List;

interface Matcher<K,V> {
    List<Pair<K,V>> findMatches(List<K> from, List<V> to);
    List<K> findUnmatches(List<K> from, List<V> to);
}
