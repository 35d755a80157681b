/*
 * Abstract base that extends JobSupport and is a coroutine scope; both constructors do nothing.
 */
package app.fragment;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

public abstract class BaseDialogFragment extends JobSupport implements CoroutineScope {
    public BaseDialogFragment(CoroutineContext coroutineContext) {
    }

    public BaseDialogFragment() {
    }
}
