package com.oblaro.academiastasy.managers

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Packs files into one zip archive, each under its own file name. */
object ZipManager {
    fun zip(files: Array<String>, zipPath: String) {
        File(zipPath).parentFile?.mkdirs()
        ZipOutputStream(FileOutputStream(zipPath)).use { out ->
            for (path in files) {
                val file = File(path)
                out.putNextEntry(ZipEntry(file.name))
                file.inputStream().use { it.copyTo(out) }
                out.closeEntry()
            }
        }
    }
}
