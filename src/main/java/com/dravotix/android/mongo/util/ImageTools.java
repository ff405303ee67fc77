package com.dravotix.android.mongo.util;

/**
 * The licence-photo screen's image helper. The screen keeps a field of this type and calls none of its
 * members, so it has none.
 */
public class ImageTools {
}
