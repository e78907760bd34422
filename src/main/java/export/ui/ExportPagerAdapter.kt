package export.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The export screen's tabs: 0 the export, 1 the e-mail reports, 2 all data and photos. */
class ExportPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> ExportFragment()
        1 -> EmailReportFragment()
        else -> AllDataExportFragment()
    }
}
