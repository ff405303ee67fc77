package com.lorvatix.mobile.keyboard.util;

/**
 * An item that trades its content (a key: code and label) with another of its kind in place.
 */
public interface Swappable {
    void swap(Object other);
}
