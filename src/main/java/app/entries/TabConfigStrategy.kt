package app.entries

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.garlalio.android.expensoor.R

/** Names the tabs of a pager; kind 10 is the export screen (export, e-mail reports, all data). */
class TabConfigStrategy(private val fragment: Fragment, private val kind: Int) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = fragment.getString(
            when (position) {
                0 -> R.string.main_menu_export
                1 -> R.string.export_tab_reports
                else -> R.string.export_tab_all_data
            }
        )
    }
}
