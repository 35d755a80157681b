/*
 * Stand-in for the coroutine library's CoroutineContext (called here as f7.d_2); only
 * app.fragment.BaseDialogFragment, which nothing uses, takes one.
 */
package f7;

public interface d_2 {
}
