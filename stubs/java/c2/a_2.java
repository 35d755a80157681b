/*
 * Stand-in for the app updater library's listener (called here as c2.a_2) that the AppUpdater
 * hands to its latest-version task, which can't be had. The stand-in task never reports to it.
 */
package c2;

public class a_2 {
    public a_2(b_2 appUpdater) {
    }
}
