package com.lorvatix.mobile.sipkeyboard;

import com.lorvatix.mobile.keyboard.util.KeyListBuilder;

import java.util.Set;

/**
 * Accepts an item when the pair filter accepts it against any one candidate.
 */
public class KeyMatchChecker<T, S> implements KeyListBuilder.ItemFilter<T> {

    private final Set<S> candidates;
    private final KeyListBuilder.PairFilter<T, S> matcher;

    public KeyMatchChecker(Set<S> candidates, KeyListBuilder.PairFilter<T, S> matcher) {
        this.candidates = candidates;
        this.matcher = matcher;
    }

    @Override
    public boolean accept(T target) {
        for (S s : candidates) {
            if (matcher.accept(target, s)) {
                return true;
            }
        }
        return false;
    }
}
