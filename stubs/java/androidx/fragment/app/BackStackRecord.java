/*
 * Stand-in for the fragment library's BackStackRecord (a FragmentTransaction), which can't be had,
 * under the member names the code calls, built on a framework FragmentTransaction: r = reordering
 * allowed, d/e/f/g = enter/exit/pop-enter/pop-exit animations, j = adding to the back stack is
 * allowed, i = add to the back stack, k = its name, e(int, Class, Bundle) = replace, h() = commit.
 */
package androidx.fragment.app;

import android.os.Bundle;

public class BackStackRecord {
    private final android.app.FragmentTransaction transaction;
    public boolean r;
    public int d;
    public int e;
    public int f;
    public int g;
    public boolean i;
    public boolean j = true;
    public String k;

    public BackStackRecord(FragmentManager manager) {
        transaction = manager.framework.beginTransaction();
    }

    // Replaces whatever the container shows with a new fragment of the class, given the arguments
    public BackStackRecord e(int containerViewId, Class<? extends Fragment> fragmentClass, Bundle args) {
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
        transaction.setCustomAnimations(d, e, f, g);
        transaction.replace(containerViewId, fragment);
        return this;
    }

    // Schedules the transaction; returns its back-stack index, or -1 when not on the back stack
    public int h() {
        transaction.setReorderingAllowed(r);
        if (i) {
            transaction.addToBackStack(k);
        }
        return transaction.commit();
    }
}
