/*
 * Stand-in for the fragment library's BackStackRecord (a FragmentTransaction), which can't be had,
 * under the member names the code calls, built on a framework FragmentTransaction.
 */
package androidx.fragment.app;

import android.os.Bundle;

public class BackStackRecord {
    private final android.app.FragmentTransaction transaction;
    public boolean mReorderingAllowed;
    public int mEnterAnim;
    public int mExitAnim;
    public int mPopEnterAnim;
    public int mPopExitAnim;
    public boolean mAddToBackStack;
    public boolean mAllowAddToBackStack = true;
    public String mName;

    public BackStackRecord(FragmentManager manager) {
        transaction = manager.framework.beginTransaction();
    }

    // Replaces whatever the container shows with a new fragment of the class, given the arguments
    public BackStackRecord replace(int containerViewId, Class<? extends Fragment> fragmentClass, Bundle args) {
        Fragment fragment;
        try {
            fragment = fragmentClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Unable to instantiate fragment " + fragmentClass.getName(), ex);
        }
        if (args != null) {
            fragment.setArguments(args);
        }
        // The animations set so far apply to this operation
        transaction.setCustomAnimations(mEnterAnim, mExitAnim, mPopEnterAnim, mPopExitAnim);
        transaction.replace(containerViewId, fragment);
        return this;
    }

    // Schedules the transaction; returns its back-stack index, or -1 when not on the back stack
    public int commit() {
        transaction.setReorderingAllowed(mReorderingAllowed);
        if (mAddToBackStack) {
            transaction.addToBackStack(mName);
        }
        return transaction.commit();
    }
}
