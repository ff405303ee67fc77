package com.dravotix.android.bundle.model

/**
 * One offline web module of the server's module list: its name, version, the zip to download with its MD5, and the
 * online url prefix its local files stand in for.
 */
data class CXHybirdModuleConfigModel(
    var moduleName: String = "",
    var moduleVersion: String = "",
    var moduleDownloadUrl: String = "",
    var moduleZipMd5: String = "",
    var moduleMainUrl: String = "",
    var moduleDebug: Boolean = false
)
