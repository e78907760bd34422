package app.common

import export.ui.ExportMainFragment

/** Selects a tab once the tab layout has its tabs; kind 1 is the export screen. */
class RequestSelectTabRunnable(private val position: Int, private val kind: Int, private val fragment: ExportMainFragment) : Runnable {
    override fun run() {
        fragment.tabLayout?.getTabAt(position)?.select()
    }
}
