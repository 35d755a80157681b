/*
 * Stand-in for the androidx core library's ViewPropertyAnimatorCompat (called here as
 * viewcompat.ViewAnimator), which can't be had. The tree only names the type (as the value type of
 * ViewSupport.animators) and calls none of its members.
 */
package viewcompat;

public final class ViewAnimator {
    private ViewAnimator() {
    }
}
