/*
 * Keeps the profiles screen's spinner, backup buttons and backup date text in final fields set
 * once by the constructor; it inflates and finds nothing itself.
 */
package app.binding;

import android.widget.TextView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;

/**
 * The views of layout fragment_profiles, found by the fragment that inflates it.
 */
public final class ProfilesBinding {
    public final ConstraintLayout root;
    public final MaterialButton backupConfiguration;
    public final TextView backupDate;
    public final MaterialButton backupDel;
    public final MaterialButton backupRes;
    public final AppCompatSpinner profiles;

    /**
     * Three MaterialButton arguments sit around the date text. Swapping two of them compiles, but
     * wires the wrong backup action.
     */
    public ProfilesBinding(ConstraintLayout root, MaterialButton backupConfiguration,
            TextView backupDate, MaterialButton backupDel, MaterialButton backupRes,
            AppCompatSpinner profiles) {
        this.root = root;
        this.backupConfiguration = backupConfiguration;
        this.backupDate = backupDate;
        this.backupDel = backupDel;
        this.backupRes = backupRes;
        this.profiles = profiles;
    }
}
