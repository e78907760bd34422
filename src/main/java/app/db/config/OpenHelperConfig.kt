/*
 * Bundles the context, name, wrapper callback and two flags used to configure opening one SQLite
 * helper.
 */
package app.db.config

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback as WrapperCallback

class OpenHelperConfig(
    val context: Context?,
    val name: String?,
    val callback: WrapperCallback,
    val allowMultiInstance: Boolean,
    val allowDataLoss: Boolean,
)
