/*
 * Holds a bundle's version, plus a checksum and index file name that have defaults.
 */
package com.dravotix.library.deploy.model

data class CXBundleInfo(val version: Int, val checksum: String = "", val indexName: String = "index.android.bundle")
