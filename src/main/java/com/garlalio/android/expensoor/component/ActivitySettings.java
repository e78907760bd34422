/*
 * Static lookup tables that decide, by exact runtime class name, which activities sync when
 * stopped and which skip the unlock screen on resume.
 */
package com.garlalio.android.expensoor.component;

import com.garlalio.android.expensoor.Expensoor;
import com.garlalio.android.expensoor.view.Unlock;
import com.garlalio.android.expensoor.view.Welcome;
import com.garlalio.android.expensoor.view.signin.SigninFragment;

public class ActivitySettings
{
    private static String[] syncOnStop = {
        Expensoor.class.getName()
    };

    private static String[] excludedShowUnlockOnResume = {
        SigninFragment.class.getName(),
        Welcome.class.getName(),
        Unlock.class.getName()
    };

    public static boolean isSyncOnStop(android.app.Activity activity)
    {
        // Matching uses getClass().getName(), so a subclass of a listed class does not match.
        String activityClassName = activity.getClass().getName();

        for (String className : syncOnStop) {
            if (className.equals(activityClassName)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isShowUnlockOnResume(android.app.Activity activity)
    {
        String activityClassName = activity.getClass().getName();

        // Any listed name returns false; every other activity gets the unlock screen check.
        for (String className : excludedShowUnlockOnResume) {
            if (className.equals(activityClassName)) {
                return false;
            }
        }
        return true;
    }
}
