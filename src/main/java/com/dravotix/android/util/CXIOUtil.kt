package com.dravotix.android.util

import java.io.File
import java.io.InputStream

/** Copies the stream into the file (replacing it) and closes the stream. */
fun copy(input: InputStream, file: File) {
    file.parentFile?.mkdirs()
    input.use { inp -> file.outputStream().use { inp.copyTo(it) } }
}
