/*
 * A base fragment that gives subclasses a shell helper built with each instance, plus the host
 * activity, which is cached on attach. hostActivity is null until onAttach runs.
 */
package app.scripts;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import device.settings.shell.SystemTweaker;

/**
 * Base of the app's screens: the activity the fragment is attached to, and its shell helper.
 */
public abstract class BaseFragment extends Fragment {
    public FragmentActivity hostActivity;
    public final SystemTweaker systemTweaker = new SystemTweaker(1);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (FragmentActivity) getActivity();
    }
}
