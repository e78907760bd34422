/*
 * Hosts the export pager: it creates a tab layout, puts it into the host activity's app bar, links
 * it to a ViewPager2 and restyles the toolbar for day or night mode. The tab layout added in
 * onViewCreated is removed again in onDestroyView, so each view lifetime adds and removes one
 * instance.
 */
package export.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.common.RequestSelectTabRunnable
import app.dialog.InjectedFragment
import app.entries.TabConfigStrategy
import app.main.BaseToolbarActivity
import app.pdf.ViewUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.garlalio.android.expensoor.R

class ExportMainFragment : InjectedFragment() {

    lateinit var pagerAdapter: ExportPagerAdapter
    var tabLayout: TabLayout? = null
    val tabListener = ExportTabListener()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_export_main, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Copying the mutable property into a local allows the smart cast. The cast to
        // BaseToolbarActivity throws if the host is any other type.
        val temp = tabLayout
        if (temp != null)
            (host as BaseToolbarActivity).appBarLayout.removeView(temp)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        val colorBg = context.getColor(if (ViewUtils.isNightMode(activity)) R.color.telbelia_dark_mode_black else R.color.telbelia_bg_creamy_dark)

        // Tabs
        tabLayout = View.inflate(this.context, R.layout.layout_export_tabs, null) as TabLayout
        // The tab layout is inflated with no parent, so it stays detached until addAdditionalView
        // places it in the host.
        tabLayout!!.setBackgroundColor(colorBg)
        host.addAdditionalView(tabLayout!!)
        tabLayout?.addOnTabSelectedListener(tabListener)

        pagerAdapter = ExportPagerAdapter(this@ExportMainFragment)
        // The adapter must be set before the mediator attaches, because TabLayoutMediator throws
        // when the pager has no adapter.
        requireView().findViewById<ViewPager2>(R.id.pager)!!.adapter = pagerAdapter

        // link the tabs with the pager
        TabLayoutMediator(
            tabLayout!!,
            requireView().findViewById<ViewPager2>(R.id.pager)!!,
            TabConfigStrategy(this@ExportMainFragment, 10)
        ).attach()

        val nightMode = ViewUtils.isNightMode(activity)
        val titleSnapshot = resources.getString(R.string.main_menu_export)
        // Night mode swaps the palette; for example, the title colour becomes the creamy colour
        // that day mode uses for the toolbar background.
        val toolbarColorSnapshot = context.getColor(if (nightMode) R.color.telbelia_dark_mode_black else R.color.telbelia_bg_creamy_dark)
        val titleColorSnapshot = context.getColor(if (nightMode) R.color.telbelia_bg_creamy_dark else R.color.telbelia_grey_dark)
        val iconsColorSnapshot = context.getColor(if (nightMode) R.color.telbelia_dark_mode_black else R.color.telbelia_appbar_grey_dark)

        host.showDialog(titleSnapshot, toolbarColorSnapshot, iconsColorSnapshot, false)
        (host as BaseToolbarActivity).setFilterInfoColor(context.getColor(R.color.export_selected_timespan))
        (host as BaseToolbarActivity).tintToolbarIcons(titleColorSnapshot)
        (host as BaseToolbarActivity).setToolbarTitleColor(titleColorSnapshot)

        // arguments!! throws when the fragment has no arguments, and a missing key yields 0. Tab
        // selection is posted so it runs only after onViewCreated has finished setting up the
        // tabs.
        val selectedTag = arguments!!.getInt("selected_tag_arg")
        tabLayout?.post(RequestSelectTabRunnable(selectedTag, 1, this@ExportMainFragment))
    }
}
