/*
 * Holds the keys of one layout and reorders what they stand for according to a DisorderType. The
 * key list comes from the supplier once, at construction. Shuffles swap codes and labels between
 * the same Key objects in place. setDisorderType shuffles only when the type changes, and
 * reapplyDisorder shuffles again with the stored type. getKeyByCode and containsKey share a
 * code-to-key cache that fills as keys are looked up.
 */
package com.lorvatix.mobile.sipkeyboard;

import android.util.SparseArray;

import com.lorvatix.mobile.util.ListHelper;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public final class Keyboard {
    // Keys that keep their place when the layout is shuffled
    private final static Set<Integer> SPECIAL_KEY_CODES = new HashSet<>(Arrays.asList(
            -5, 10, 32, -2, -3, -13));

    public final int columns;
    public final SIPKeyboardType keyboardType;
    public final List<Key> keys;
    public final int rows;
    /**
     * Filled on demand by getKeyByCode and containsKey. A code that is not found is stored with a
     * null value, so later lookups for it skip the scan.
     */
    public final SparseArray<Key> keysByCode = new SparseArray<>();
    public boolean shuffleEnabled;
    public DisorderType disorderType;

    /**
     * disorderType starts null, so reapplyDisorder must not run before setDisorderType has stored
     * a type: a switch on null throws NullPointerException.
     */
    public Keyboard(SIPKeyboardType layoutType, int height, int width, boolean isAlphaKeyboard,
                    ListHelper<List<Key>> keysSupplier) {
        rows = height;
        columns = width;
        keys = keysSupplier.get();
        keyboardType = layoutType;
        shuffleEnabled = isAlphaKeyboard;
    }

    public final void reapplyDisorder() {
        applyDisorder(disorderType);
    }

    public final List<Key> getKeys() {
        return keys;
    }

    public final SIPKeyboardType getKeyboardType() {
        return keyboardType;
    }

    public final void setDisorderType(DisorderType disorderType) {
        if (disorderType != null && this.disorderType != disorderType) {
            this.disorderType = disorderType;
            applyDisorder(disorderType);
        }
    }

    public final void setShuffleEnabled(boolean isShuffleEnabled) {
        shuffleEnabled = isShuffleEnabled;
    }

    /**
     * Requires a key with code 10. Without one, getKeyByCode returns null and this line throws
     * NullPointerException.
     */
    public final void setEnterLabel(String str) {
        getKeyByCode(10).label = str;
    }

    public final void setSpaceKeyIcon(String text) {
        if (keyboardType != SIPKeyboardType.NUMBER_KEYBOARD) {
            if (text != null && !text.equals("")) {
                getKeyByCode(32).hintLabel = text;
            }
        }
    }

    private final static ListHelper.PairFilter<Key, Integer> keyCodeMatcher =
            new ListHelper.PairFilter<Key, Integer>() {

                @Override
                public final boolean accept(Key key, Integer integer) {
                    return key.code == integer.intValue();
                }
            };

    /**
     * Code -15 returns null and is not cached. For other codes the cache is checked first; then
     * keys are scanned in order and the first match, or a null miss, is cached. All of this runs
     * while holding the cache's lock.
     */
    public final Key getKeyByCode(int keyCode) {
        if (keyCode == -15) {
            return null;
        }
        synchronized (this.keysByCode) {
            int index = this.keysByCode.indexOfKey(keyCode);
            if (index >= 0) {
                return this.keysByCode.valueAt(index);
            }
            for (Key key : this.keys) {
                if (key.code == keyCode) {
                    this.keysByCode.put(keyCode, key);
                    return key;
                }
            }
            this.keysByCode.put(keyCode, null);
            return null;
        }
    }

    /**
     * SparseArray.indexOfValue compares by identity, and so does the list scan; a key found only
     * in the list is cached under its current code.
     */
    public final boolean containsKey(Key key) {
        if (this.keysByCode.indexOfValue(key) >= 0) {
            return true;
        }
        for (Key key2 : this.keys) {
            if (key == key2) {
                this.keysByCode.put(key.code, key);
                return true;
            }
        }
        return false;
    }

    /**
     * ALL on QWERTY first shuffles codes and labels among keys 0 to 9 with SecureRandom in a
     * Fisher–Yates pass: j runs from 10 down to 2, and key j-1 swaps with a random key in 0..j-1,
     * so the list needs at least ten keys. ListHelper then shuffles from index 10 on. Other
     * layouts under ALL, and NUMBER under ONLY_DIGITAL, go through shuffleExcluding with the
     * special codes. ONLY_DIGITAL on QWERTY uses shuffleFirstTen; any other case does nothing.
     */
    public void applyDisorder(DisorderType disorderType) {
        switch (disorderType) {
            case ALL:
                if (this.keyboardType == SIPKeyboardType.QWERT_KEYBOARD) {
                    List<Key> keys = this.keys;
                    Set<Integer> set = SPECIAL_KEY_CODES;
                    ListHelper.PairFilter<Key, Integer> pairFilter = keyCodeMatcher;
                    Random random = new SecureRandom();
                    keys.size();
                    for (int j = 10; j > 1; j--) {
                        int target = random.nextInt(j);
                        keys.get(j - 1).swap(keys.get(target));
                    }
                    ListHelper.shuffleFromIndex(keys, 10, new KeySetFilter(set, pairFilter));
                    return;
                }
                ListHelper.shuffleExcluding(this.keys, SPECIAL_KEY_CODES, keyCodeMatcher);
                return;
            case ONLY_DIGITAL:
                if (this.keyboardType == SIPKeyboardType.QWERT_KEYBOARD) {
                    ListHelper.shuffleFirstTen(this.keys, 10);
                    return;
                } else if (this.keyboardType == SIPKeyboardType.NUMBER_KEYBOARD) {
                    ListHelper.shuffleExcluding(this.keys, SPECIAL_KEY_CODES, keyCodeMatcher);
                }
                break;
            default:
                break;
        }
    }
}
