package com.dravotix.android.util

import android.net.Uri
import androidx.core.content.FileProvider
import com.dravotix.android.app.CXBaseApplication
import java.io.File

object CXUriUtil {

    /** A content:// uri of the app's file provider ("<package>.fileprovider"), or a file:// uri where it has none. */
    @JvmStatic
    fun fromFileProvider(file: File): Uri {
        val context = CXBaseApplication.INSTANCE
        return try {
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        } catch (e: Exception) {
            Uri.fromFile(file)
        }
    }

    /** A file:// uri as the provider's content:// uri; any other uri as it is. */
    @JvmStatic
    fun fromFileProvider(uri: Uri): Uri =
        if (uri.scheme == "file" && uri.path != null) fromFileProvider(File(uri.path!!)) else uri
}
