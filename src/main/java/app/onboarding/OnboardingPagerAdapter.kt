/*
 * Supplies the onboarding pager's fragments, taking the page count from the activity's pageCount
 * on every call. getItem builds a new fragment for each position and stores the position-5 log-in
 * fragment on the activity. When pageCount shrinks, refresh makes the pager recheck positions;
 * getItemPosition then marks the log-in page as gone, and destroyItem removes its fragment from
 * the fragment manager.
 */
package app.onboarding

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.dispatch.StringUtils
import app.onboarding2.ConnectionsStepFragment
import app.onboarding2.EnterExpensesStepFragment
import app.onboarding2.GetStartedFragment
import app.onboarding2.GetStartedLoginFragment
import app.onboarding2.OnboardingFirstFragment
import app.onboarding2.PeaceOfMindFragment
import com.garlalio.android.expensoor.activities.onboarding.OnboardingActivity

class OnboardingPagerAdapter(
        private val activity: OnboardingActivity,
        fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager) {

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The base call only detaches the fragment, so a detached fragment would stay in the
        // manager without the removal below.
        super.destroyItem(container, position, `object`)
        // pages past the current page count are dropped from the fragment manager
        if (position >= activity.pageCount) {
            // For example, with pageCount 5 the log-in page at position 5 gets 5 >= 5 and is
            // removed here.
            val manager = activity.supportFragmentManager
            val tx = StringUtils.beginTransaction(manager, manager)
            tx.remove(`object` as Fragment)
            tx.commit()
        }
    }

    /** Takes the page's fragment out of the fragment manager, e.g. the log-in step once the terms are withdrawn. */
    fun removePage(pager: ViewPager, position: Int, page: Fragment) {
        // Removing a fragment that was never added is skipped.
        if (page.isAdded) {
            activity.supportFragmentManager.beginTransaction().remove(page).commitNowAllowingStateLoss()
        }
    }

    /**
     * Makes the pager call getCount and getItemPosition again, after the activity changes
     * pageCount.
     */
    fun refresh() = notifyDataSetChanged()

    override fun getCount(): Int {
        return activity.pageCount
    }

    /**
     * With pageCount 5, position 5 is out of range, so only the log-in fragment is reported as
     * gone and every other page keeps its place.
     */
    override fun getItemPosition(`object`: Any): Int {
        // -2 is POSITION_NONE, -1 is POSITION_UNCHANGED
        return if (activity.pageCount == 5 && `object` is GetStartedLoginFragment) {
            -2
        } else -1

    }

    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> return OnboardingFirstFragment()
            1 -> return ConnectionsStepFragment()
            2 -> return EnterExpensesStepFragment()
            3 -> return PeaceOfMindFragment()
            4 -> return GetStartedFragment()
            // The activity keeps this instance in loginFragment, and each call at this position
            // replaces the stored instance.
            5 -> {
                activity.loginFragment = GetStartedLoginFragment()
                return activity.loginFragment
            }
            else -> return GetStartedLoginFragment()
        }
    }
}
