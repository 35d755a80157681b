package zalletro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import device.settings.shell.SystemTweaker;

import org.json.JSONException;
import org.json.JSONObject;

import app.scripts.KernelPaths;
import app.settings.CpuTunerFragment;

/**
 * Applies a named governor profile from a bundled JSON asset to each CPU cluster's governor
 * tunables. Clusters are runs of consecutive CPUs with equal values in the odd entries of coreIds.
 * It is the periodic governor tuner's alarm target: each alarm runs the tuner once.
 */
public final class ZalleTro extends BroadcastReceiver {
    public final String logTag = "lspeed.zalletro";
    public final boolean debug = true;
    /**
     * Only the odd-index entries are read (see getSecondEntries). Their positions are later used
     * directly as CPU numbers in the path templates, so entries must follow CPU numbering.
     */
    public final ArrayList<Integer> coreIds = new ArrayList<>();
    public String currentGovernor;
    public final SystemTweaker shell;
    /**
     * Set once in the constructor. Every line this instance writes to the main log carries that
     * same stamp, not the time of the write.
     */
    public final String timestamp;
    public SharedPreferences governorPrefs;
    // The governor tuner mode (act_scripts governor_tuner) this run applies
    public String tunerMode;

    public ZalleTro() {
        shell = new SystemTweaker(1);
        timestamp = new SimpleDateFormat("[HH:mm:ss dd-MM-yyyy]", Locale.getDefault()).format(new Date());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CpuTunerFragment.applyZalleTro(context);
    }

    public String getTag() {
        return logTag;
    }

    // The min and max frequency of each CPU, in CPU order
    public ArrayList<Integer> getFrequencies() {
        return coreIds;
    }

    public ArrayList<Integer> coreIndices() {
        return getClusterStarts();
    }

    public void applyProfile(String profileName, Context con) throws JSONException {
        applyGovernorProfile(profileName, con);
    }

    /**
     * Throws JSONException if the asset lacks profileName, lacks the cluster key for the detected
     * layout, or lacks an object for a cluster's active governor. Writes made to earlier clusters
     * stay applied when a later lookup throws. An empty coreIds makes get(0) throw
     * IndexOutOfBoundsException.
     */
    public final void applyGovernorProfile(String profileName, Context con) throws JSONException {
        ArrayList<Integer> numBuffer = new ArrayList<>();
        ArrayList<Integer> numCores = getSecondEntries();
        // Keeps the first value, then each value that differs from the one before it, comparing
        // pairs from indices 0 and 1 onward. The loop runs only with two or more values.
        // Example: [1,1,1,1,2,2,2,3] gives [1,2,3]. A value that returns after a different one is
        // added again, so repeats are possible.
        numBuffer.add(numCores.get(0));
        int last = numCores.size() - 1;
        if (0 < last) {
            for (int i = 0; ; i++) {
                if (!Objects.equals(numCores.get(i), numCores.get(i + 1))) {
                    numBuffer.add(numCores.get(i + 1));
                }
                if (i + 1 >= last) {
                    break;
                }
            }
        }
        // Largest value first, so index 0 becomes BIG and the last becomes LITTLE. Example:
        // [1,2,3] becomes [3,2,1].
        Collections.sort(numBuffer, Collections.reverseOrder());
        // Example: with starts [0,4,7] and the values above, [3,2,1] maps to CPUs [7,4,0]. Two
        // starts give two cores and three starts give three; any other count gives [0].
        numCores = pickClusterCores(numBuffer, getClusterStarts());

        String governorFileRead = shell.readAssetFile("tweaks/cpu_tuner_fragment/governor_tuner", con);
        JSONObject profile = new JSONObject(governorFileRead).getJSONObject(profileName);

        // The cluster key in the JSON depends on the count. 3 uses BIG, MIDDLE and LITTLE; 2 uses
        // BIG and LITTLE; anything else uses REGULAR.
        switch (numCores.size()) {
            case 3 -> {
                // The governor name read from the core serves two roles: it is the subfolder under
                // the core's cpufreq and policy directories, and it is the key into the cluster's
                // JSON object.
                String currentGovernor = shell.readFile(KernelPaths.scalingGovernorPath.replace("%d", String.valueOf(numCores.get(0))));
                String cpuFreqFolder = KernelPaths.cpuFreqPathTemplate.replace("%d", String.valueOf(numCores.get(0))) + "/" + currentGovernor;
                String cpu_policy = KernelPaths.cpufreqPolicyDir.replace("%d", String.valueOf(numCores.get(0))) + "/" + currentGovernor;
                if (debug) {
                    Log.d(logTag, "BIG is:" + numCores.get(0));
                    Log.d(logTag, "scaling_governor:" + cpuFreqFolder);
                    Log.d(logTag, "cpu_policy:" + cpu_policy);
                }
                JSONObject cpu = profile.getJSONObject("BIG");
                JSONObject governorProfile = cpu.getJSONObject(currentGovernor);
                String[] cpuFreqFiles = shell.listFolder(cpuFreqFolder, true);
                // Only the first name is tested, so a listing whose first entry is empty is
                // skipped entirely. An empty array would throw ArrayIndexOutOfBoundsException
                // here.
                if (cpuFreqFiles[0].length() > 0) {
                    for (String parameter : cpuFreqFiles) {
                        // optString returns an empty string for names absent from the profile, and
                        // those files are left untouched. The profile therefore only needs to list
                        // the tunables it changes.
                        String parameterValue = governorProfile.optString(parameter);
                        String filePath = cpuFreqFolder + "/" + parameter;
                        if (shell.fileExistsAsRoot(filePath, false, true) && !Objects.equals(parameterValue, "")) {
                            if (debug) {
                                Log.d(logTag, "parameterBIG:" + parameter);
                                Log.d(logTag, "parameterBIGJSON:" + parameterValue);
                            }
                            // The file mode is opened to 0666 before the write and is not restored
                            // afterwards.
                            shell.changePermissions(filePath, false, "0666", true);
                            shell.appendToFile(filePath, parameterValue, false, true, true);
                            // Each applied value is recorded in the main log as "<timestamp>
                            // name=value".
                            shell.appendToFile(
                                    KernelPaths.mainLogPath,
                                    timestamp + " " + parameter + "=" + parameterValue,
                                    true,
                                    true,
                                    false
                            );
                        }
                    }
                }
                // Second pass over the policy folder, using the same governor object. A tunable
                // present in both folders receives the same value in each.
                String[] cpu_policy_files = shell.listFolder(cpu_policy, true);
                if (cpu_policy_files[0].length() > 0) {
                    for (String parameter : cpu_policy_files) {
                        String parameterValue = governorProfile.optString(parameter);
                        String filePath = cpu_policy + "/" + parameter;
                        if (shell.fileExistsAsRoot(filePath, false, true) && !Objects.equals(parameterValue, "")) {
                            if (debug) {
                                Log.d(logTag, "parameterBIG:" + parameter);
                                Log.d(logTag, "parameterBIGJSON:" + parameterValue);
                            }
                            shell.changePermissions(filePath, false, "0666", true);
                            shell.appendToFile(filePath, parameterValue, false, true, true);
                            shell.appendToFile(
                                    KernelPaths.mainLogPath,
                                    timestamp + " " + parameter + "=" + parameterValue,
                                    true,
                                    true,
                                    false
                            );
                        }
                    }
                }
                // The same locals are reused for the next cluster. The governor is read again
                // because each cluster can run a different one.
                currentGovernor = shell.readFile(KernelPaths.scalingGovernorPath.replace("%d", String.valueOf(numCores.get(1))));
                cpuFreqFolder = KernelPaths.cpuFreqPathTemplate.replace("%d", String.valueOf(numCores.get(1))) + "/" + currentGovernor;
                cpu_policy = KernelPaths.cpufreqPolicyDir.replace("%d", String.valueOf(numCores.get(1))) + "/" + currentGovernor;
                if (debug) {
                    Log.d(logTag, "MIDDLE is:" + numCores.get(1));
                    Log.d(logTag, "scaling_governor:" + cpuFreqFolder);
                    Log.d(logTag, "cpu_policy:" + cpu_policy);
                }
                JSONObject cpu2 = profile.getJSONObject("MIDDLE");
                // Looked up only after BIG's files are written, so a missing MIDDLE entry throws
                // with BIG already changed.
                JSONObject governorProfile2 = cpu2.getJSONObject(currentGovernor);
                String[] cpuFreqFiles2 = shell.listFolder(cpuFreqFolder, true);
                if (cpuFreqFiles2[0].length() > 0) {
                    for (String parameter : cpuFreqFiles2) {
                        String parameterValue = governorProfile2.optString(parameter);
                        String filePath = cpuFreqFolder + "/" + parameter;
                        if (shell.fileExistsAsRoot(filePath, false, true) && !Objects.equals(parameterValue, "")) {
                            if (debug) {
                                Log.d(logTag, "parameterMIDDLE:" + parameter);
                                Log.d(logTag, "parameterMIDDLEJSON:" + parameterValue);
                            }
                            shell.changePermissions(filePath, false, "0666", true);
                            shell.appendToFile(filePath, parameterValue, false, true, true);
                            shell.appendToFile(
                                    KernelPaths.mainLogPath,
                                    timestamp + " " + parameter + "=" + parameterValue,
                                    true,
                                    true,
                                    false
                            );
                        }
                    }
                }
                String[] cpu_policy_files2 = shell.listFolder(cpu_policy, true);
                if (cpu_policy_files2[0].length() > 0) {
                    for (String parameter : cpu_policy_files2) {
                        String parameterValue = governorProfile2.optString(parameter);
                        String filePath = cpu_policy + "/" + parameter;
                        if (shell.fileExistsAsRoot(filePath, false, true) && !Objects.equals(parameterValue, "")) {
                            if (debug) {
                                Log.d(logTag, "parameterMIDDLE:" + parameter);
                                Log.d(logTag, "parameterMIDDLEJSON:" + parameterValue);
                            }
                            shell.changePermissions(filePath, false, "0666", true);
                            shell.appendToFile(filePath, parameterValue, false, true, true);
                            shell.appendToFile(
                                    KernelPaths.mainLogPath,
                                    timestamp + " " + parameter + "=" + parameterValue,
                                    true,
                                    true,
                                    false
                            );
                        }
                    }
                }
                currentGovernor = shell.readFile(KernelPaths.scalingGovernorPath.replace("%d", String.valueOf(numCores.get(2))));
                cpuFreqFolder = KernelPaths.cpuFreqPathTemplate.replace("%d", String.valueOf(numCores.get(2))) + "/" + currentGovernor;
                cpu_policy = KernelPaths.cpufreqPolicyDir.replace("%d", String.valueOf(numCores.get(2))) + "/" + currentGovernor;
                if (debug) {
                    Log.d(logTag, "LITTLE is:" + numCores.get(2));
                    Log.d(logTag, "scaling_governor:" + cpuFreqFolder);
                    Log.d(logTag, "cpu_policy:" + cpu_policy);
                }
                JSONObject cpu3 = profile.getJSONObject("LITTLE");
                JSONObject governorProfile3 = cpu3.getJSONObject(currentGovernor);
                String[] cpuFreqFiles3 = shell.listFolder(cpuFreqFolder, true);
                if (cpuFreqFiles3[0].length() > 0) {
                    for (String parameter : cpuFreqFiles3) {
                        String parameterValue = governorProfile3.optString(parameter);
                        String filePath = cpuFreqFolder + "/" + parameter;
                        if (shell.fileExistsAsRoot(filePath, false, true) && !Objects.equals(parameterValue, "")) {
                            if (debug) {
                                Log.d(logTag, "parameterLITTLE:" + parameter);
                                Log.d(logTag, "parameterLITTLEJSON:" + parameterValue);
                            }
                            shell.changePermissions(filePath, false, "0666", true);
                            shell.appendToFile(filePath, parameterValue, false, true, true);
                            shell.appendToFile(
                                    KernelPaths.mainLogPath,
                                    timestamp + " " + parameter + "=" + parameterValue,
                                    true,
                                    true,
                                    false
                            );
                        }
                    }
                }
                String[] cpu_policy_files3 = shell.listFolder(cpu_policy, true);
                if (cpu_policy_files3[0].length() > 0) {
                    for (String parameter : cpu_policy_files3) {
                        String parameterValue = governorProfile3.optString(parameter);
                        String filePath = cpu_policy + "/" + parameter;
                        if (shell.fileExistsAsRoot(filePath, false, true) && !Objects.equals(parameterValue, "")) {
                            if (debug) {
                                Log.d(logTag, "parameterLITTLE:" + parameter);
                                Log.d(logTag, "parameterLITTLEJSON:" + parameterValue);
                            }
                            shell.changePermissions(filePath, false, "0666", true);
                            shell.appendToFile(filePath, parameterValue, false, true, true);
                            shell.appendToFile(
                                    KernelPaths.mainLogPath,
                                    timestamp + " " + parameter + "=" + parameterValue,
                                    true,
                                    true,
                                    false
                            );
                        }
                    }
                }
            }
            // With two clusters, the second one is read from the "LITTLE" key, not "MIDDLE".
            case 2 -> {
                String currentGovernor = shell.readFile(KernelPaths.scalingGovernorPath.replace("%d", String.valueOf(numCores.get(0))));
                String cpuFreqFolder = KernelPaths.cpuFreqPathTemplate.replace("%d", String.valueOf(numCores.get(0))) + "/" + currentGovernor;
                String cpu_policy = KernelPaths.cpufreqPolicyDir.replace("%d", String.valueOf(numCores.get(0))) + "/" + currentGovernor;
                if (debug) {
                    Log.d(logTag, "BIG is:" + numCores.get(0));
                    Log.d(logTag, "scaling_governor:" + cpuFreqFolder);
                }
                JSONObject cpu = profile.getJSONObject("BIG");
                JSONObject governorProfile = cpu.getJSONObject(currentGovernor);
                String[] cpuFreqFiles = shell.listFolder(cpuFreqFolder, true);
                if (cpuFreqFiles[0].length() > 0) {
                    for (String parameter : cpuFreqFiles) {
                        String parameterValue = governorProfile.optString(parameter);
                        String filePath = cpuFreqFolder + "/" + parameter;
                        if (shell.fileExistsAsRoot(filePath, false, true) && !Objects.equals(parameterValue, "")) {
                            if (debug) {
                                Log.d(logTag, "parameterBIG:" + parameter);
                                Log.d(logTag, "parameterBIGJSON:" + parameterValue);
                            }
                            shell.changePermissions(filePath, false, "0666", true);
                            shell.appendToFile(filePath, parameterValue, false, true, true);
                            shell.appendToFile(
                                    KernelPaths.mainLogPath,
                                    timestamp + " " + parameter + "=" + parameterValue,
                                    true,
                                    true,
                                    false
                            );
                        }
                    }
                }
                String[] cpu_policy_files = shell.listFolder(cpu_policy, true);
                if (cpu_policy_files[0].length() > 0) {
                    for (String parameter : cpu_policy_files) {
                        String parameterValue = governorProfile.optString(parameter);
                        String filePath = cpu_policy + "/" + parameter;
                        if (shell.fileExistsAsRoot(filePath, false, true) && !Objects.equals(parameterValue, "")) {
                            if (debug) {
                                Log.d(logTag, "parameterBIG:" + parameter);
                                Log.d(logTag, "parameterBIGJSON:" + parameterValue);
                                Log.d(logTag, "cpu_policy:" + cpu_policy);
                            }
                            shell.changePermissions(filePath, false, "0666", true);
                            shell.appendToFile(filePath, parameterValue, false, true, true);
                            shell.appendToFile(
                                    KernelPaths.mainLogPath,
                                    timestamp + " " + parameter + "=" + parameterValue,
                                    true,
                                    true,
                                    false
                            );
                        }
                    }
                }
                currentGovernor = shell.readFile(KernelPaths.scalingGovernorPath.replace("%d", String.valueOf(numCores.get(1))));
                cpuFreqFolder = KernelPaths.cpuFreqPathTemplate.replace("%d", String.valueOf(numCores.get(1))) + "/" + currentGovernor;
                cpu_policy = KernelPaths.cpufreqPolicyDir.replace("%d", String.valueOf(numCores.get(1))) + "/" + currentGovernor;
                if (debug) {
                    Log.d(logTag, "LITTLE is:" + numCores.get(1));
                    Log.d(logTag, "scaling_governor:" + cpuFreqFolder);
                    Log.d(logTag, "cpu_policy:" + cpu_policy);
                }
                // The LITTLE lookup follows BIG's writes, so a missing key leaves BIG changed.
                JSONObject cpu2 = profile.getJSONObject("LITTLE");
                JSONObject governorProfile2 = cpu2.getJSONObject(currentGovernor);
                String[] cpuFreqFiles2 = shell.listFolder(cpuFreqFolder, true);
                if (cpuFreqFiles2[0].length() > 0) {
                    for (String parameter : cpuFreqFiles2) {
                        String parameterValue = governorProfile2.optString(parameter);
                        String filePath = cpuFreqFolder + "/" + parameter;
                        if (shell.fileExistsAsRoot(filePath, false, true) && !Objects.equals(parameterValue, "")) {
                            if (debug) {
                                Log.d(logTag, "parameterLITTLE:" + parameter);
                                Log.d(logTag, "parameterLITTLEJSON:" + parameterValue);
                            }
                            shell.changePermissions(filePath, false, "0666", true);
                            shell.appendToFile(filePath, parameterValue, false, true, true);
                            shell.appendToFile(
                                    KernelPaths.mainLogPath,
                                    timestamp + " " + parameter + "=" + parameterValue,
                                    true,
                                    true,
                                    false
                            );
                        }
                    }
                }
                String[] cpu_policy_files2 = shell.listFolder(cpu_policy, true);
                if (cpu_policy_files2[0].length() > 0) {
                    for (String parameter : cpu_policy_files2) {
                        String parameterValue = governorProfile2.optString(parameter);
                        String filePath = cpu_policy + "/" + parameter;
                        if (shell.fileExistsAsRoot(filePath, false, true) && !Objects.equals(parameterValue, "")) {
                            if (debug) {
                                Log.d(logTag, "parameterLITTLE:" + parameter);
                                Log.d(logTag, "parameterLITTLEJSON:" + parameterValue);
                                Log.d(logTag, "cpu_policy:" + cpu_policy);
                            }
                            shell.changePermissions(filePath, false, "0666", true);
                            shell.appendToFile(filePath, parameterValue, false, true, true);
                            shell.appendToFile(
                                    KernelPaths.mainLogPath,
                                    timestamp + " " + parameter + "=" + parameterValue,
                                    true,
                                    true,
                                    false
                            );
                        }
                    }
                }
            }
            // Reached for one cluster and also for four or more, since pickClusterCores then
            // returns [0].
            default -> {
                if (debug) Log.d(logTag, "REGULAR CPU is:" + numCores.get(0));
                String currentGovernor = shell.readFile(KernelPaths.scalingGovernorPath.replace("%d", String.valueOf(numCores.get(0))));
                // This branch uses the shared cpufreqDir rather than a per-core folder, and it has
                // no policy-folder pass.
                String cpuFreqFolder = KernelPaths.cpufreqDir + "/" + currentGovernor;

                Log.d(logTag, "scaling_governor:" + cpuFreqFolder);

                JSONObject cpu = profile.getJSONObject("REGULAR");
                JSONObject governorProfile = cpu.getJSONObject(currentGovernor);
                String[] cpuFreqFiles = shell.listFolder(cpuFreqFolder, true);

                if (cpuFreqFiles[0].length() > 0) {
                    for (String parameter : cpuFreqFiles) {
                        String parameterValue = governorProfile.optString(parameter);
                        String filePath = cpuFreqFolder + "/" + parameter;
                        if (shell.fileExistsAsRoot(filePath, false, true) && !Objects.equals(parameterValue, "")) {
                            if (debug) {
                                Log.d(logTag, "parameterREGULAR:" + parameter);
                                Log.d(logTag, "parameterREGULARJSON:" + parameterValue);
                            }
                            shell.changePermissions(filePath, false, "0666", true);
                            shell.appendToFile(filePath, parameterValue, false, true, true);
                            shell.appendToFile(
                                    KernelPaths.mainLogPath,
                                    timestamp + " " + parameter + "=" + parameterValue,
                                    true,
                                    true,
                                    false
                            );
                        }
                    }
                }
            }
        }
    }

    // For each wanted value, picks the last cluster start core whose entry matches it.
    public final ArrayList<Integer> pickClusterCores(ArrayList<Integer> numBuffer, ArrayList<Integer> logicalCores) {
        // Only two or three cluster starts are handled, and numBuffer must hold at least that many
        // values or get throws. Output order follows numBuffer, so it is BIG first. A value with
        // no matching start leaves 0, which cannot be told apart from a real match on CPU 0.
        ArrayList<Integer> clusterCores = new ArrayList<>();
        // Indexed by cluster start positions. Those come from this same list, so they are always
        // in range.
        ArrayList<Integer> validCpuCores = getSecondEntries();
        switch (logicalCores.size()) {
            case 2 -> {
                int last = logicalCores.size() - 1;
                int count = 0;
                int core = 0;
                if (count <= last) {
                    while (true) {
                        // Keeps overwriting on every match instead of stopping at the first one.
                        if (Objects.equals(numBuffer.get(0), validCpuCores.get(logicalCores.get(count)))) {
                            core = logicalCores.get(count);
                        }
                        if (count == last) {
                            break;
                        } else {
                            count++;
                        }
                    }
                }
                clusterCores.add(core);
                int last2 = logicalCores.size() - 1;
                int count2 = 0;
                int core2 = 0;
                if (count2 <= last2) {
                    while (true) {
                        if (Objects.equals(numBuffer.get(1), validCpuCores.get(logicalCores.get(count2)))) {
                            core2 = logicalCores.get(count2);
                        }
                        if (count2 == last2) {
                            break;
                        } else {
                            count2++;
                        }
                    }
                }
                clusterCores.add(core2);
            }
            case 3 -> {
                int last3 = logicalCores.size() - 1;
                int count3 = 0;
                int core3 = 0;
                if (count3 <= last3) {
                    while (true) {
                        if (Objects.equals(numBuffer.get(0), validCpuCores.get(logicalCores.get(count3)))) {
                            core3 = logicalCores.get(count3);
                        }
                        if (count3 == last3) {
                            break;
                        } else {
                            count3++;
                        }
                    }
                }
                clusterCores.add(core3);
                int last4 = logicalCores.size() - 1;
                int count4 = 0;
                int core4 = 0;
                if (count4 <= last4) {
                    while (true) {
                        if (Objects.equals(numBuffer.get(1), validCpuCores.get(logicalCores.get(count4)))) {
                            core4 = logicalCores.get(count4);
                        }
                        if (count4 == last4) {
                            break;
                        } else {
                            count4++;
                        }
                    }
                }
                clusterCores.add(core4);
                int last5 = logicalCores.size() - 1;
                int count5 = 0;
                int core5 = 0;
                if (count5 <= last5) {
                    while (true) {
                        if (Objects.equals(numBuffer.get(2), validCpuCores.get(logicalCores.get(count5)))) {
                            core5 = logicalCores.get(count5);
                        }
                        if (count5 == last5) {
                            break;
                        } else {
                            count5++;
                        }
                    }
                }
                clusterCores.add(core5);
            }
            // Any other count of starts collapses to CPU 0 alone.
            default -> clusterCores.add(0);
        }
        if (debug) {
            Log.d(logTag, "Core getter " + clusterCores);
        }
        return clusterCores;
    }

    // Collects the entries at odd indices of coreIds.
    public final ArrayList<Integer> getSecondEntries() {
        // Example: [0,1,1,1,2,2] gives [1,1,2]. With an odd-length coreIds, the trailing
        // even-index entry is ignored.
        ArrayList<Integer> result = new ArrayList<>();
        if (coreIds.size() != 0) {
            for (int i = 1; i < coreIds.size(); i += 2) {
                result.add(coreIds.get(i));
            }
        }
        return result;
    }

    // Indices where the value changes from the previous core, starting with core 0.
    public final ArrayList<Integer> getClusterStarts() {
        // 0 is always first, so a single cluster still yields [0] and the list length equals the
        // cluster count. Example: values [1,1,1,1,2,2,2,3] give [0,4,7].
        ArrayList<Integer> logicalCores = new ArrayList<>();
        logicalCores.add(0);
        ArrayList<Integer> numCores = getSecondEntries();
        if (numCores.size() != 0) {
            int last = numCores.size() - 1;
            int element = 0;
            // With fewer than two values, no comparison is made and only [0] is returned.
            if (last > 0) {
                while (true) {
                    if (!Objects.equals(numCores.get(element), numCores.get(element + 1))) {
                        logicalCores.add(element + 1);
                    }
                    if (element + 1 >= last) break;
                    element++;
                }
            }
        }
        // This loop only logs. The list is never empty here because 0 was added first.
        int last2 = logicalCores.size() - 1;
        int element2 = 0;
        if (last2 >= 0) {
            while (true) {
                if (debug) {
                    Log.d(logTag, "logical_core:" + logicalCores.get(element2));
                }
                if (element2 == last2) break;
                element2++;
            }
        }
        return logicalCores;
    }
}
