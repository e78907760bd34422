/*
 * Holds one export as fixed API-derived fields plus two mutable fields, downloaded and fileUri.
 * equals, hashCode and toString are written by hand over every field, including the two mutable
 * ones. Changing downloaded or fileUri therefore changes equality and the hash code, so an
 * instance already stored in a HashSet or used as a HashMap key can no longer be found there after
 * such a change.
 */
package export

import android.net.Uri

import com.telbelia.api.rest.model.Export
import com.telbelia.api.rest.model.ExportData
import com.telbelia.api.rest.model.ExportType
import com.telbelia.api.rest.model.Format
import com.telbelia.api.rest.model.Resource

import java.util.Date

/**
 * Filter lists are typed List<*>, so comparing them relies on each list's own equals, which under
 * the List contract compares elements in order.
 */
class ExportModel(
    val id: String?,
    val resources: List<Resource>?,
    val formats: List<Format>?,
    val accounts: List<*>?,
    val _accounts: List<*>?,
    val expenseCategories: List<*>?,
    val _expenseCategories: List<*>?,
    val expenseTags: List<*>?,
    val _expenseTags: List<*>?,
    val incomeCategories: List<*>?,
    val _incomeCategories: List<*>?,
    val incomeTags: List<*>?,
    val _incomeTags: List<*>?,
    val locations: List<*>?,
    val _locations: List<*>?,
    val from: String,
    val to: String,
    val created: Date,
    val modified: String,
    val status: Export.Status,
    val type: ExportType,
    val seen: Boolean,
    val exportData: ExportData
) {
    @JvmField
    var downloaded: Boolean = false
    @JvmField
    var fileUri: Uri? = null

    /**
     * Has the same effect as assigning the field directly; it does no validation and has no side
     * effects.
     */
    fun setDownloaded(downloaded: Boolean) {
        this.downloaded = downloaded
    }

    fun setFileUri(fileUri: Uri?) {
        this.fileUri = fileUri
    }

    /**
     * The identity check returns early for the same instance, and null or any other type is
     * unequal. All fields must match, so two copies of one export differ once only one of them has
     * been marked downloaded.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExportModel) return false

        return id == other.id &&
                resources == other.resources &&
                formats == other.formats &&
                accounts == other.accounts &&
                _accounts == other._accounts &&
                expenseCategories == other.expenseCategories &&
                _expenseCategories == other._expenseCategories &&
                expenseTags == other.expenseTags &&
                _expenseTags == other._expenseTags &&
                incomeCategories == other.incomeCategories &&
                _incomeCategories == other._incomeCategories &&
                incomeTags == other.incomeTags &&
                _incomeTags == other._incomeTags &&
                locations == other.locations &&
                _locations == other._locations &&
                from == other.from &&
                to == other.to &&
                created == other.created &&
                modified == other.modified &&
                status == other.status &&
                type == other.type &&
                seen == other.seen &&
                exportData == other.exportData &&
                downloaded == other.downloaded &&
                fileUri == other.fileUri
    }

    /**
     * Folds the same fields that equals compares, in declaration order, using multiplier 31, with
     * null contributing 0. Keep this list and equals in step when adding a field. For example, id
     * "a" starts result at 97, and each null list then gives 31 * result + 0, with Int overflow
     * wrapping silently.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (resources?.hashCode() ?: 0)
        result = 31 * result + (formats?.hashCode() ?: 0)
        result = 31 * result + (accounts?.hashCode() ?: 0)
        result = 31 * result + (_accounts?.hashCode() ?: 0)
        result = 31 * result + (expenseCategories?.hashCode() ?: 0)
        result = 31 * result + (_expenseCategories?.hashCode() ?: 0)
        result = 31 * result + (expenseTags?.hashCode() ?: 0)
        result = 31 * result + (_expenseTags?.hashCode() ?: 0)
        result = 31 * result + (incomeCategories?.hashCode() ?: 0)
        result = 31 * result + (_incomeCategories?.hashCode() ?: 0)
        result = 31 * result + (incomeTags?.hashCode() ?: 0)
        result = 31 * result + (_incomeTags?.hashCode() ?: 0)
        result = 31 * result + (locations?.hashCode() ?: 0)
        result = 31 * result + (_locations?.hashCode() ?: 0)
        result = 31 * result + from.hashCode()
        result = 31 * result + to.hashCode()
        result = 31 * result + created.hashCode()
        result = 31 * result + modified.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + seen.hashCode()
        result = 31 * result + exportData.hashCode()
        // Hashing the mutable fields means setDownloaded(true) or setFileUri(...) changes the
        // value returned here.
        result = 31 * result + downloaded.hashCode()
        result = 31 * result + (fileUri?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field in declaration order, ending with downloaded and fileUri; null values
     * print as the text null.
     */
    override fun toString(): String {
        return "ExportModel(" +
                "id=$id, " +
                "resources=$resources, " +
                "formats=$formats, " +
                "accounts=$accounts, " +
                "_accounts=$_accounts, " +
                "expenseCategories=$expenseCategories, " +
                "_expenseCategories=$_expenseCategories, " +
                "expenseTags=$expenseTags, " +
                "_expenseTags=$_expenseTags, " +
                "incomeCategories=$incomeCategories, " +
                "_incomeCategories=$_incomeCategories, " +
                "incomeTags=$incomeTags, " +
                "_incomeTags=$_incomeTags, " +
                "locations=$locations, " +
                "_locations=$_locations, " +
                "from=$from, " +
                "to=$to, " +
                "created=$created, " +
                "modified=$modified, " +
                "status=$status, " +
                "type=$type, " +
                "seen=$seen, " +
                "exportData=$exportData, " +
                "downloaded=$downloaded, " +
                "fileUri=$fileUri" +
                ")"
    }
}
