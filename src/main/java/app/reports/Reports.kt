package app.reports

import java.io.File

/** The crash reporter's directories. */
class FileStore(root: File) {
    @JvmField
    val filesDir: File? = File(root, ".crashlytics.v3").also { it.mkdirs() }

    @JvmField
    val reportsDir: File? = File(filesDir, "reports")

    @JvmField
    val priorityReportsDir: File? = File(filesDir, "priority-reports")

    @JvmField
    val nativeReportsDir: File? = File(filesDir, "native-reports")

    companion object {
        /** The files as a list; none for a null listing. */
        @JvmStatic
        fun safeList(files: Array<File>?): List<File> = files?.toList() ?: emptyList()
    }
}

/** Keeps the crash reports in the file store's report directories. */
class ReportPersistence(@JvmField val fileStore: FileStore) {
    companion object {
        /** Deletes the files, and directories with everything in them. */
        @JvmStatic
        fun deleteFiles(files: List<File>) {
            for (file in files) file.deleteRecursively()
        }
    }
}
