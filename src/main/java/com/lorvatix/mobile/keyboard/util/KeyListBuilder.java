/*
 * Builds Key objects from the parallel arrays of a KeyboardLayout, reading position, size, state
 * and flag values by index and choosing label, image strings, row height and background by key
 * code. It also offers shuffles that walk a list of Swappable items from the end, Fisher-Yates
 * style, using SecureRandom and the items' own swap instead of List.set. Items a filter accepts
 * are never swapped and keep their place. The keyboard field must be set through the layout
 * constructor before createKeys or any per-index getter runs; the no-argument constructor leaves
 * it null.
 */
package com.lorvatix.mobile.keyboard.util;

import com.lorvatix.mobile.sipkeyboard.Key;
import com.lorvatix.mobile.sipkeyboard.KeyMatchChecker;
import com.lorvatix.mobile.sipkeyboard.SipKeyboardTheme;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class KeyListBuilder {

    public interface PairFilter<T, S> {
        public boolean accept(T target, S source);
    }

    public interface ItemFilter<T> {
        public boolean accept(T target);
    }

    public KeyListBuilder(){}

    public List<Key> createKeys() {
        List<Key> keys = new ArrayList<Key>();
        // keyCodes sets the key count, so every other array in the layout must be at least as
        // long.
        for (int i = 0; i < keyboard.keyCodes.length; i++) {
            final int keyCode = getKeyCode(i);
            // The literal 7 passed here is the same value getKeysPerRow returns.
            Key key = new Key(
                    getX(i),
                    getY(i),
                    getWidth(i),
                    getHeight(i),
                    getEdgeFlags(i),
                    getIconId(i),
                    getLabel(i),
                    getPrimaryLabel(i),
                    getSecondaryLabel(i),
                    getRowHeight(i),
                    getBackgroundId(i),
                    7,
                    keyCode
            );
            keys.add(key);
        }
        return keys;
    }

    public static int getKeysPerRow() {
        return 7;
    }

    public int getRowHeight(int i) {
        int keyCode = getKeyCode(i);
        // Key codes -13, -3 and 10 get a row height of 20; every other key gets 24.
        if (keyCode == -13 ||
                keyCode == -3 ||
                keyCode == 10) {
            return 20;
        } else {
            return 24;
        }
    }

    public int getBackgroundId(int i) {
        final int keyCode = getKeyCode(i);
        // Only key code 10 gets the white background value; all others use the text color value.
        if (keyCode == 10) {
            return SipKeyboardTheme.whiteColor;
        } else {
            return SipKeyboardTheme.textColor;
        }
    }

    public String getPrimaryLabel(int i) {
        int keyCode = keyboard.keyCodes[i];
        switch (keyCode) {
            case -5:
                // Index 0 of each image array is the primary label and index 1 the secondary; the
                // space key uses one image for both.
                return SipKeyboardTheme.deleteKeyImages[0];
            case -2:
                return SipKeyboardTheme.modeChangeKeyImages[0];
            case 10:
                return SipKeyboardTheme.enterKeyImages[0];
            case 32:
                return SipKeyboardTheme.spaceKeyImage;
            default:
                return null;
        }
    }

    public String getSecondaryLabel(int i) {
        int keyCode = keyboard.keyCodes[i];
        switch (keyCode) {
            case -5:
                return SipKeyboardTheme.deleteKeyImages[1];
            case -2:
                return SipKeyboardTheme.modeChangeKeyImages[1];
            case 10:
                return SipKeyboardTheme.enterKeyImages[1];
            case 32:
                return SipKeyboardTheme.spaceKeyImage;
            default:
                return null;
        }
    }

    public String getLabel(int i) {
        return com.lorvatix.mobile.sipkeyboard.KeyboardLayout.getKeyLabel(getKeyCode(i));
    }

    public float getX(int i) {
        return keyboard.keyXs[i];
    }

    public float getY(int i) {
        return keyboard.keyYs[i];
    }

    public float getWidth(int i) {
        return keyboard.keyWidths[i];
    }

    public float getHeight(int i) {
        return keyboard.keyHeights[i];
    }

    public int getEdgeFlags(int i) {
        return keyboard.keyStates[i];
    }

    public int getIconId(int i) {
        return keyboard.keyFlags[i];
    }

    public int getKeyCode(int i) {
        return keyboard.keyCodes[i];
    }

    /**
     * Builds a new list on every call instead of caching one.
     */
    public Object get() {
        return createKeys();
    }

    public KeyListBuilder(com.lorvatix.mobile.sipkeyboard.KeyboardLayout keyboard) {
        this.keyboard = keyboard;
    }

    public com.lorvatix.mobile.sipkeyboard.KeyboardLayout keyboard;

    /**
     * Counting i down from the list size to 2, a random pick in [0, i) is swapped with item i - 1
     * unless either item is accepted by the filter. Example with three items and the middle one
     * accepted: at i = 3 a pick of 1 skips the step, a pick of 0 swaps items 2 and 0; at i = 2 the
     * item at index 1 is accepted, so no swap happens.
     */
    public static <T extends Swappable, S> void shuffleExcluding(List<T> list,
                                                                 Set<S> filtered,
                                                                 PairFilter<T, S> transform) {
        // The set and the pair filter are combined into a single ItemFilter, which decides which
        // items stay put.
        ItemFilter<T> filter = new com.lorvatix.mobile.sipkeyboard.KeyMatchChecker<T, S>(filtered, transform);
        Random random = new SecureRandom();
        for (int i = list.size(); i > 1; i--) {
            int pick = random.nextInt(i);
            if (filter.accept(list.get(pick))) continue;
            if (!filter.accept(list.get(i - 1))) {
                list.get(i - 1).swap(list.get(pick));
            }
        }
    }

    /**
     * Same walk as shuffleExcluding, but takes an already built ItemFilter.
     */
    private static <T extends Swappable> void shuffleFiltered(List<T> list, ItemFilter<T> filter) {
        Random random = new SecureRandom();
        for (int i = list.size(); i > 1; i--) {
            int pick = random.nextInt(i);
            if (filter.accept(list.get(pick))) continue;
            if (!filter.accept(list.get(i - 1))) {
                list.get(i - 1).swap(list.get(pick));
            }
        }
    }

    // The first ten items are shuffled freely, the rest only where the filter allows it.
    public static <T extends Swappable, S> void shuffleBeyondHead(List<T> list, Set<S> filtered,
                                                                  PairFilter<T, S> transform, int start) {
        Random random = new SecureRandom();
        list.size();
        // The first ten positions are shuffled with no filter; the list needs at least ten items,
        // or get throws IndexOutOfBoundsException.
        for (int i = 10; i > 1; i--) {
            int pick = random.nextInt(i);
            list.get(i - 1).swap(list.get(pick));
        }
        // The tail from index 10 is shuffled next, protecting the items that the filter accepts.
        shuffleFromIndex(list, 10, new KeyMatchChecker<T, S>(filtered, transform));
    }

    public static <T extends Swappable> void shuffleFromIndex(List<T> list, int start, ItemFilter<T> filter) {
        Random random = new SecureRandom();

        // i counts the items left in the tail, and every index is offset by start, so positions
        // below start never move. With 15 items and start 10, the first step picks from 10 to 14
        // and swaps with index 14. If start is at least size - 1, the loop does not run.
        for (int i = list.size() - start; i > 1; i--) {
            int pick = random.nextInt(i) + start;
            if (filter.accept(list.get(pick))) continue;
            if (!filter.accept(list.get(i - 1 + start))) {
                list.get(i - 1 + start).swap(list.get(pick));
            }
        }
    }

    public static <T extends Swappable, S> void shuffleFirstTen(List<T> list, int start) {
        Random random = new SecureRandom();

        list.size();
        // Unfiltered shuffle of indexes 0 to 9 only; it needs at least ten items.
        for (int i = 10; i > 1; i--) {
            int pick = random.nextInt(i);
            list.get(i - 1).swap(list.get(pick));
        }
    }
}
