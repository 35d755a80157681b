/*
 * Holds the dashboard's root layout and its three text views, for CPU, device and kernel details,
 * so they can be filled without repeated lookups. It has no getRoot method.
 */
package layouts;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

// The dashboard's views (fragment_dashboard)
public final class DashboardBinding {
    public final ConstraintLayout root;
    public final TextView cpuInfo;
    public final TextView deviceInfo;
    public final TextView kernelInformation;

    public DashboardBinding(ConstraintLayout root, TextView cpuInfo, TextView deviceInfo, TextView kernelInformation) {
        this.root = root;
        this.cpuInfo = cpuInfo;
        this.deviceInfo = deviceInfo;
        this.kernelInformation = kernelInformation;
    }
}
