package com.lorvatix.mobile.sipkeyboard;

import com.lorvatix.mobile.util.ListHelper;

import java.util.Set;

/**
 * Matches a key whose code is in the set (KeyboardLayout.KeySetMatcher for keys).
 */
final class KeySetFilter extends KeyboardLayout.KeySetMatcher {

    KeySetFilter(Set<Integer> codes, ListHelper.PairFilter<Key, Integer> matcher) {
        super(codes, matcher);
    }
}
