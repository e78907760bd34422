/*
 * Gathers diagnostic files in the cache directory and hands them to another app through one
 * ACTION_SEND_MULTIPLE intent. send first prunes old logs and zips the telbelia_logs folder.
 * Depending on the two flags, it then writes log.txt with version and logcat text, looks up the
 * logs zip and copies the database to support.db. Each step records its file path only on success,
 * and only non-empty paths become FileProvider URIs attached as EXTRA_STREAM.
 */
package app.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import app.database.DatabaseHelper
import app.dispatch.StringUtils
import app.util3.AppUtils
import com.garlalio.android.expensoor.R
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipOutputStream

class SendLogsCoroutine(
    val activity: androidx.fragment.app.FragmentActivity,
    val includeLogs: Boolean,
    val versionName: String,
    val versionCode: Int,
    val viewModel: SupportDialogFragment,
    val includeDatabase: Boolean,
) {
    fun send() {
        AppUtils.deleteOldLogs(activity as Context?)

        val ds = File.separator
        val path =
            StringUtils.join(
                StringBuilder().append(activity.getCacheDir().getPath()), ds, "telbelia_logs"
            )
        val logsDir = File(path)

        try {
            val fos =
                FileOutputStream(activity.getCacheDir().getPath() + ds + "telbelia_logs" + ".zip")
            ZipOutputStream(BufferedOutputStream(fos)).use { zos ->
                AppUtils.addFilesToZip(zos, logsDir, logsDir.parent!!.length)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var aboutPath = ""
        var logsPath = ""

        if (includeLogs) {
            try {
                val version =
                    "App version: " + this.versionName + "(" + this.versionCode + "), Device model: " + Build.MODEL + ", System version: " + Build.VERSION.RELEASE
                val sessions: String? = SupportDialogFragment.readLogcat(viewModel)
                // trimIndent drops the blank first and last lines and strips the smallest common
                // indent. If the logcat text has unindented lines, the indent before the version
                // line stays.
                val aboutTemplate =
                    ("\n                        " + version +
                            "\n                        \n                        " +
                            sessions +
                            "\n                        ").trimIndent()

                var f = File(this.activity.getCacheDir().toString() + File.separator + "log.txt")
                // createNewFile returns false without error when the file already exists, and
                // FileOutputStream then truncates it, so an older log.txt is overwritten.
                f.createNewFile()
                var out = FileOutputStream(f)
                out.use { it.write(aboutTemplate.toByteArray()) }

                aboutPath = f.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // A null result leaves logsPath empty, so no logs zip is attached.
                val logZip = AppUtils.getLogsZipFile(activity as Context?)
                if (logZip != null) {
                    logsPath = logZip.absolutePath
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        var dbPath = ""

        if (includeDatabase) {
            try {
                val context: Context = activity
                val dbHelper: DatabaseHelper = DatabaseHelper.getInstance(context)
                val out = File(
                    context.getCacheDir().toString() + File.separator + "support.db"
                )
                out.createNewFile()

                // Copies the database file in 1 KB blocks; use closes both streams even when a
                // read or write throws.
                FileInputStream(context.getDatabasePath(dbHelper.getDatabaseName())).use { `in` ->
                    FileOutputStream(out).use { fout ->
                        var length: Int
                        val buff = ByteArray(1024)

                        // read returns -1 at end of stream; the loop also stops on a zero-byte
                        // read.
                        while ((`in`.read(buff).also { length = it }) > 0) {
                            fout.write(buff, 0, length)
                        }
                    }
                }

                dbPath = out.absolutePath
            } catch (e: java.lang.Exception) {
                // Any failure drops only the database attachment, and the intent is still sent.
                dbPath = ""
            }
        }

        val emailIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
        emailIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            String.format(
                "Ledgerly for Android %s support e-mail from %s",
                versionName,
                viewModel.logSaver?.currentUser?.let { it.user.email }
            )
        )

        emailIntent.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf<String>(activity.resources.getString(R.string.config_support_email))
        )

        emailIntent.setType("plain/text")
        val uris = ArrayList<Uri?>()

        if (aboutPath.isNotEmpty()) {
            // getUriForFile throws if the file lies outside the paths the provider declares; every
            // file here lies in the cache directory.
            uris.add(
                FileProvider.getUriForFile(
                    activity,
                    "com.garlalio.android.expensoor.cache_directory_provider",
                    File(aboutPath)
                )
            )
        }

        if (dbPath.isNotEmpty()) {
            uris.add(
                FileProvider.getUriForFile(
                    activity,
                    "com.garlalio.android.expensoor.cache_directory_provider",
                    File(dbPath)
                )
            )
        }

        if (logsPath.isNotEmpty()) {
            uris.add(
                FileProvider.getUriForFile(
                    activity,
                    "com.garlalio.android.expensoor.cache_directory_provider",
                    File(logsPath)
                )
            )
        }

        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)

        // Attachments are ordered log.txt, database, logs zip. startActivity throws
        // ActivityNotFoundException if no installed app handles the intent.
        activity.startActivity(emailIntent)
    }
}
