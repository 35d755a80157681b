/*
 * Stand-in for the coroutine library's CoroutineScope (called here as m7.d0_2); only
 * app.fragment.BaseDialogFragment, which nothing uses, implements it.
 */
package m7;

public interface d0_2 {
}
