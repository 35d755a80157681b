/*
 * Stand-in for the coroutine library's job base class (called here as m7.e1_2), which can't be had
 * under this name; only app.fragment.BaseDialogFragment, which nothing uses, extends it.
 */
package m7;

public abstract class e1_2 {
}
