package features

import java.io.File
import java.io.FilenameFilter

/** Picks the saved report files of one kind: 3 exception analysis logs, else error logs. */
class ReportInstaller(private val kind: Int) : FilenameFilter {
    override fun accept(dir: File, name: String): Boolean =
        name.matches(Regex(if (kind == 3) "^analysis_log_[0-9]+\\.json$" else "^error_log_[0-9]+\\.json$"))
}
