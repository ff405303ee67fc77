package com.lorvatix.mobile.util;

import com.lorvatix.mobile.keyboard.util.Swappable;
import com.lorvatix.mobile.sipkeyboard.KeyboardLayout;

import java.security.SecureRandom;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Supplies a list (get), and shuffles key lists in place with SecureRandom; an item the filter
 * matches never moves.
 */
public abstract class ListHelper<T> {

    public abstract T get();

    public interface PairFilter<T, S> {
        boolean accept(T target, S source);
    }

    public interface ItemFilter<T> {
        boolean matches(T item);
    }

    /** Shuffles the whole list, keeping in place every item that matches one of excluded. */
    @SuppressWarnings("unchecked")
    public static <T extends Swappable, S> void shuffleExcluding(List<T> list, Set<S> excluded, PairFilter<T, S> matcher) {
        shuffleFromIndex(list, 0, new KeyboardLayout.KeySetMatcher(excluded, matcher));
    }

    /** Shuffles the slots from start on; items before start and matched items stay. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends Swappable> void shuffleFromIndex(List<T> list, int start, ItemFilter filter) {
        Random random = new SecureRandom();
        for (int i = list.size() - start; i > 1; i--) {
            int pick = random.nextInt(i) + start;
            T last = list.get(i - 1 + start);
            if (filter.matches(list.get(pick)) || filter.matches(last)) {
                continue;
            }
            last.swap(list.get(pick));
        }
    }

    /** Shuffles the first count items freely. */
    public static <T extends Swappable> void shuffleFirstTen(List<T> list, int count) {
        Random random = new SecureRandom();
        for (int i = Math.min(count, list.size()); i > 1; i--) {
            list.get(i - 1).swap(list.get(random.nextInt(i)));
        }
    }
}
