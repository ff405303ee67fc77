/*
 * Builds the intents that Camera's chooser starts and holds the shared file path it later reads.
 * createCameraIntent must run before a camera result comes in, because it creates the target file
 * and stores its path in mCameraFilePath.
 */
package com.dravotix.android.mongo.handlers

import android.content.Intent
import android.os.Environment
import android.provider.MediaStore

import com.dravotix.android.util.CXUriUtil

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Top-level mutable state shared by every Camera instance, so concurrent requests would overwrite
 * each other's path.
 */
var mCameraFilePath = ""

internal fun createActionPick(): Intent {
    return Intent(Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
}

internal fun createCameraIntent(): Intent {
    val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    val tempDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
    val dir = File(tempDirectory, "tmp")
    if (!dir.exists()) {
        dir.mkdirs()
    }
    // The name comes from the time to the second, so two calls in the same second reuse one file.
    val date = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
    val dateText = date.format(Date())

    val file = File(dir, "$dateText.jpg")

    if (!file.exists()) {
        try {
            // A failure to create the file is only printed, and the path and intent are still
            // returned.
            file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    mCameraFilePath = file.absolutePath

    // The camera app is told to write into this file through a FileProvider uri.
    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, CXUriUtil.fromFileProvider(file))
    return cameraIntent
}

internal fun createChooserIntent(vararg intents: Intent): Intent {
    val chooserIntent = Intent(Intent.ACTION_CHOOSER)
    // The intents are offered as extra choices next to the chooser's main EXTRA_INTENT, which the
    // caller sets.
    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents)
    chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser")
    return chooserIntent
}
