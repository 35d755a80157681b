package app.fragment;

import f7.d_2;

import m7.d0_2;
import m7.e1_2;

/**
 * Both constructors run only the superclass no-argument constructor.
 */
public abstract class BaseDialogFragment extends e1_2 implements d0_2 {
    public BaseDialogFragment(d_2 coroutineContext) {
    }

    public BaseDialogFragment() {
    }
}
