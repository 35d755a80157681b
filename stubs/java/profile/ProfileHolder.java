/*
 * Stand-in for the root-shell library's cached main shell and its status (called here as
 * profile.ProfileHolder: Shell.getShell() and getStatus()), which can't be had. The status comes
 * from the stand-in device (s6.b_2): a root shell where su answers, else a plain one.
 */
package profile;

import java.util.List;

import s6.b_2;
import shell.TunerException;

public final class ProfileHolder {
    private static final int NON_ROOT_SHELL = 0;
    private static final int ROOT_SHELL = 1;

    // The shell's status: NON_ROOT_SHELL or ROOT_SHELL
    public final int profileIndex;

    private ProfileHolder(int profileIndex) {
        this.profileIndex = profileIndex;
    }

    // The main shell: root if su works, else plain; throws TunerException if no shell starts
    public static ProfileHolder get() {
        if (answers(b_2.f("echo shell").a().a())) {
            return new ProfileHolder(ROOT_SHELL);
        }
        if (answers(b_2.a("echo shell").a().a())) {
            return new ProfileHolder(NON_ROOT_SHELL);
        }
        throw new TunerException("Unable to create a shell");
    }

    private static boolean answers(List<String> out) {
        return out.contains("shell");
    }
}
