package androidx.fragment.app;

/**
 * A fragment transaction on one manager under the short names its callers use; committing hands
 * its operations to the manager's own back stack record.
 */
public final class a extends FragmentTransaction {
    private final FragmentManager manager;

    public a(FragmentManager manager) {
        super(manager.getFragmentFactory(), manager.getHost() != null
                ? manager.getHost().getContext().getClassLoader() : null);
        this.manager = manager;
    }

    /** Adds (command 1) or replaces (command 2) a fragment in a container; 0 for none. */
    public a h(int containerId, Fragment fragment, String tag, int command) {
        doAddOp(containerId, fragment, tag, command);
        return this;
    }

    public a l(int containerId, Fragment fragment, String tag) {
        replace(containerId, fragment, tag);
        return this;
    }

    public a k(Fragment fragment) {
        remove(fragment);
        return this;
    }

    /** Lets the manager reorder the operations, as a dialog shown by itself does. */
    public a c() {
        setReorderingAllowed(true);
        return this;
    }

    /** Commits; now runs it at once, allowStateLoss tolerates a saved state. */
    public int g(boolean allowStateLoss, boolean now) {
        BackStackRecord record = record();
        if (now) {
            if (allowStateLoss) {
                record.commitNowAllowingStateLoss();
            } else {
                record.commitNow();
            }
            return -1;
        }
        return allowStateLoss ? record.commitAllowingStateLoss() : record.commit();
    }

    public int f() {
        return g(false, false);
    }

    private BackStackRecord record() {
        BackStackRecord record = new BackStackRecord(manager);
        record.mOps.addAll(mOps);
        record.mEnterAnim = mEnterAnim;
        record.mExitAnim = mExitAnim;
        record.mPopEnterAnim = mPopEnterAnim;
        record.mPopExitAnim = mPopExitAnim;
        record.mTransition = mTransition;
        record.mAddToBackStack = mAddToBackStack;
        record.mName = mName;
        record.mReorderingAllowed = mReorderingAllowed;
        if (mCommitRunnables != null) {
            for (Runnable runnable : mCommitRunnables) {
                record.runOnCommit(runnable);
            }
        }
        return record;
    }

    @Override
    public int commit() {
        return g(false, false);
    }

    @Override
    public int commitAllowingStateLoss() {
        return g(true, false);
    }

    @Override
    public void commitNow() {
        g(false, true);
    }

    @Override
    public void commitNowAllowingStateLoss() {
        g(true, true);
    }
}
