/*
 * Loads the native bspatch library when the object is first initialized, then exposes its native
 * function, which takes base, output and patch file paths and returns the native code's integer
 * result.
 */
package com.smart.library.util.bspatch

object BSPatchUtil {
    init {
        System.loadLibrary("bspatch")
    }

    @JvmStatic
    external fun bspatch(basePath: String, syntheticPath: String, patchPath: String): Int
}
