/*
 * Keeps at most one attachment resource, ATTACHMENTS or ATTACHMENTS_GRID, in the presenter
 * holder's filter set, depending on which radio button is checked. On each change it first removes
 * both resources and pushes the set back. It then adds the one chosen by rb1 or rb4 and pushes the
 * set again. The owner fragment's type follows from kind, and only the e-mail variant persists the
 * report afterwards.
 */
package export.ui

import android.widget.RadioGroup
import app.dialog.InjectedFragment
import util.CurrencyTextUtils
import com.garlalio.android.expensoor.R
import com.telbelia.api.rest.model.Resource

/**
 * kind 0 casts owner to EmailReportFragment and any other value casts it to ExportFragment, so an
 * owner of the other type throws ClassCastException at the cast.
 */
internal class AttachmentRadioListener constructor(private val owner: InjectedFragment, private val kind: Int) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (kind) {
            0 -> {
                val f = owner as EmailReportFragment
                // Removing both resources first makes the choice exclusive: {EXPENSES,
                // ATTACHMENTS} followed by checking rb4 ends as {EXPENSES, ATTACHMENTS_GRID}. A
                // null filter value skips every mutation, and null is written back.
                val list = (f.getPresenter().holder).filters.value as HashSet<Resource>?
                list?.removeAll(CurrencyTextUtils.listOf(*arrayOf(Resource.ATTACHMENTS_GRID, Resource.ATTACHMENTS)))
                (f.getPresenter().holder).filters.updateValue(list, true)
                // Any checked id other than rb1 or rb4 leaves the set with neither attachment
                // resource.
                when (checkedId) {
                    R.id.rb1 -> {
                        val list = (f.getPresenter().holder).filters.value as HashSet<Resource>?
                        list?.add(Resource.ATTACHMENTS)
                        (f.getPresenter().holder).filters.updateValue(list, true)
                    }
                    R.id.rb4 -> {
                        val list = (f.getPresenter().holder).filters.value as HashSet<Resource>?
                        list?.add(Resource.ATTACHMENTS_GRID)
                        (f.getPresenter().holder).filters.updateValue(list, true)
                    }
                }
                // Runs after both updates, so the saved report sees the final filter set.
                f.saveReport()
            }
            else -> {
                val f = owner as ExportFragment
                val list = f.getPresenter().holder.filters.value as HashSet<Resource>?
                list?.removeAll(CurrencyTextUtils.listOf(*arrayOf(Resource.ATTACHMENTS_GRID, Resource.ATTACHMENTS)))
                f.getPresenter().holder.filters.updateValue(list, true)
                when (checkedId) {
                    R.id.rb1 -> {
                        val list = f.getPresenter().holder.filters.value as HashSet<Resource>?
                        list?.add(Resource.ATTACHMENTS)
                        f.getPresenter().holder.filters.updateValue(list, true)
                    }
                    R.id.rb4 -> {
                        val list = f.getPresenter().holder.filters.value as HashSet<Resource>?
                        list?.add(Resource.ATTACHMENTS_GRID)
                        f.getPresenter().holder.filters.updateValue(list, true)
                    }
                }
            }
        }

    }
}
