/*
 * Stand-in for the coroutine library's job base class, JobSupport, which can't be extended as the
 * code does (it has no constructor without arguments); only app.fragment.BaseDialogFragment, which
 * nothing uses, extends it.
 */
package app.fragment;

public abstract class JobSupport {
}
