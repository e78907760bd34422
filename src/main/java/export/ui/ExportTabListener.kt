/*
 * Implements all three TabLayout selection callbacks with empty bodies, so any event it receives
 * triggers nothing.
 */
package export.ui

import com.google.android.material.tabs.TabLayout

class ExportTabListener: TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
