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
}
