/*
 * Reads a bundled JSON asset of governor profiles and writes one profile's tunable values into the
 * sysfs governor folders of each CPU cluster, using a root shell helper for every read, permission
 * change and write. All of the work depends on the frequencies list. getMaxFrequencies pulls out
 * each CPU's max frequency. getClusterStarts finds the first CPU of each run of equal values.
 * applyGovernorProfile sorts the distinct values from high to low and asks pickClusterCores for
 * one representative CPU per value. The number of representatives chooses a three-cluster,
 * two-cluster or single-cluster branch. The caller must fill frequencies before applyProfile or
 * applyGovernorProfile runs, because this class only reads it.
 */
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
 * tunables. Clusters are runs of consecutive CPUs with equal maximum frequencies.
 * It is the periodic governor tuner's alarm target: each alarm runs the tuner once.
 */
public final class ZalleTro extends BroadcastReceiver {
    public final String logTag = "lspeed.zalletro";
    /**
     * A final constant set to true, so every if (debug) block below always runs and logs.
     */
    public final boolean debug = true;
    /**
     * Only the odd-index entries are read (see getMaxFrequencies). Their positions are later used
     * directly as CPU numbers in the path templates, so entries must follow CPU numbering.
     */
    public final ArrayList<Integer> frequencies = new ArrayList<>();
    public String currentGovernor;
    /**
     * Root shell helper behind every file read, folder listing, chmod and write in this class. It
     * is built once per instance in the constructor.
     */
    public final SystemTweaker shell;
    /**
     * Formatted once when the instance is built, so every log line appended during a run carries
     * that same time rather than the time of each write.
     */
    public final String timestamp;
    public SharedPreferences governorPrefs;
    // The governor tuner mode (act_scripts governor_tuner) this run applies
    public String tunerMode;

    /**
     * Sets the shell helper and the log timestamp, which are the only state the methods need
     * besides frequencies.
     */
    public ZalleTro() {
        shell = new SystemTweaker(1);
        timestamp = new SimpleDateFormat("[HH:mm:ss dd-MM-yyyy]", Locale.getDefault()).format(new Date());
    }

    /**
     * Ignores the intent and this instance's fields and hands the context to the static
     * CpuTunerFragment.applyZalleTro, so the tuning for an alarm happens there.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        CpuTunerFragment.applyZalleTro(context);
    }

    public String getTag() {
        return logTag;
    }

    // The min and max frequency of each CPU, in CPU order
    public ArrayList<Integer> getFrequencies() {
        return frequencies;
    }

    /**
     * Recomputes the cluster start cores from frequencies on every call and logs each one, because
     * debug is true.
     */
    public ArrayList<Integer> coreIndices() {
        return getClusterStarts();
    }

    /**
     * Public entry point that passes straight through to applyGovernorProfile. A JSONException
     * from a missing profile, cluster or governor key reaches the caller.
     */
    public void applyProfile(String profileName, Context con) throws JSONException {
        applyGovernorProfile(profileName, con);
    }

    /**
     * Throws JSONException if the asset lacks profileName, lacks the cluster key for the detected
     * layout, or lacks an object for a cluster's active governor. Writes made to earlier clusters
     * stay applied when a later lookup throws. An empty frequencies list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    public final void applyGovernorProfile(String profileName, Context context) throws JSONException {
        ArrayList<Integer> clusterFrequencies = new ArrayList<>();
        ArrayList<Integer> maxFrequencies = getMaxFrequencies();
        // Keeps the first value, then each value that differs from the one before it, comparing
        // pairs from indices 0 and 1 onward. The loop runs only with two or more values.
        // Example: [1,1,1,1,2,2,2,3] gives [1,2,3]. A value that returns after a different one is
        // added again, so repeats are possible.
        clusterFrequencies.add(maxFrequencies.get(0));
        int last = maxFrequencies.size() - 1;
        if (0 < last) {
            for (int i = 0; ; i++) {
                if (!Objects.equals(maxFrequencies.get(i), maxFrequencies.get(i + 1))) {
                    clusterFrequencies.add(maxFrequencies.get(i + 1));
                }
                if (i + 1 >= last) {
                    break;
                }
            }
        }
        // A descending sort puts the highest max frequency first. pickClusterCores and the switch
        // below treat the entries in that order as BIG, then MIDDLE, then LITTLE. Example: [1,2,3]
        // becomes [3,2,1].
        Collections.sort(clusterFrequencies, Collections.reverseOrder());
        // Worked example: max frequencies [1,1,1,1,2,2,2,3] give starts [0,4,7] and sorted values
        // [3,2,1]. These map to cores [7,4,0], so the three-cluster branch runs with BIG on CPU 7,
        // MIDDLE on CPU 4 and LITTLE on CPU 0.
        ArrayList<Integer> clusterCores = pickClusterCores(clusterFrequencies, getClusterStarts());

        String governorJson = shell.readAssetFile("tweaks/cpu_tuner_fragment/governor_tuner", context);
        // The asset's top level is keyed by profile name. Inside a profile, each cluster key (BIG,
        // MIDDLE, LITTLE or REGULAR) holds one object per governor name, and those objects map
        // tunable file names to values.
        JSONObject profile = new JSONObject(governorJson).getJSONObject(profileName);

        // pickClusterCores returns three or two cores for matching layouts, and otherwise a single
        // 0, which lands in the default branch here.
        switch (clusterCores.size()) {
            case 3 -> {
                // The governor currently set on the cluster's first CPU chooses both the sysfs
                // subfolder and the JSON object used below. replace swaps every %d in the template
                // for that CPU number.
                String currentGovernor = shell.readFile(KernelPaths.scalingGovernorPath.replace("%d", String.valueOf(clusterCores.get(0))));
                // Tunables are looked for in two places, the per-CPU cpufreq folder and the policy
                // folder, each with the governor name appended. Both folders are scanned with the
                // same JSON object.
                String cpuFreqFolder = KernelPaths.cpuFreqPathTemplate.replace("%d", String.valueOf(clusterCores.get(0))) + "/" + currentGovernor;
                String policyFolder = KernelPaths.cpufreqPolicyDir.replace("%d", String.valueOf(clusterCores.get(0))) + "/" + currentGovernor;
                if (debug) {
                    Log.d(logTag, "BIG is:" + clusterCores.get(0));
                    Log.d(logTag, "scaling_governor:" + cpuFreqFolder);
                    Log.d(logTag, "cpu_policy:" + policyFolder);
                }
                JSONObject bigCluster = profile.getJSONObject("BIG");
                // getJSONObject throws JSONException when the profile has no BIG entry or no entry
                // for this governor. Nothing for this cluster has been written at that point.
                JSONObject bigTunables = bigCluster.getJSONObject(currentGovernor);
                // The listing is indexed at 0, so it must hold at least one element. A first entry
                // that is an empty string is treated as an empty folder, and the loop is skipped.
                String[] bigFreqFiles = shell.listFolder(cpuFreqFolder, true);
                if (bigFreqFiles[0].length() > 0) {
                    for (String parameter : bigFreqFiles) {
                        // optString gives an empty string for a name the governor object lacks.
                        // The empty check below then leaves that file untouched.
                        String parameterValue = bigTunables.optString(parameter);
                        String filePath = cpuFreqFolder + "/" + parameter;
                        // A file is written only when it exists as seen by root and the profile
                        // holds a non-empty value for it.
                        if (shell.fileExistsAsRoot(filePath, false, true) && !Objects.equals(parameterValue, "")) {
                            if (debug) {
                                Log.d(logTag, "parameterBIG:" + parameter);
                                Log.d(logTag, "parameterBIGJSON:" + parameterValue);
                            }
                            // The file mode is set to 0666 before writing, and the write follows
                            // only after that call.
                            shell.changePermissions(filePath, false, "0666", true);
                            shell.appendToFile(filePath, parameterValue, false, true, true);
                            // Each applied value also goes to the main log as a line holding the
                            // timestamp and name=value.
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
                // The policy pass reuses bigTunables, so a tunable name found in both folders gets
                // the same value written twice.
                String[] bigPolicyFiles = shell.listFolder(policyFolder, true);
                if (bigPolicyFiles[0].length() > 0) {
                    for (String parameter : bigPolicyFiles) {
                        String parameterValue = bigTunables.optString(parameter);
                        String filePath = policyFolder + "/" + parameter;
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
                // The same variables are reused for the MIDDLE cluster, which is the
                // second-highest max frequency at clusterCores index 1, with its own governor read
                // again.
                currentGovernor = shell.readFile(KernelPaths.scalingGovernorPath.replace("%d", String.valueOf(clusterCores.get(1))));
                cpuFreqFolder = KernelPaths.cpuFreqPathTemplate.replace("%d", String.valueOf(clusterCores.get(1))) + "/" + currentGovernor;
                policyFolder = KernelPaths.cpufreqPolicyDir.replace("%d", String.valueOf(clusterCores.get(1))) + "/" + currentGovernor;
                if (debug) {
                    Log.d(logTag, "MIDDLE is:" + clusterCores.get(1));
                    Log.d(logTag, "scaling_governor:" + cpuFreqFolder);
                    Log.d(logTag, "cpu_policy:" + policyFolder);
                }
                // The MIDDLE key is required only in the three-cluster layout. Its absence throws
                // after the BIG writes have already been applied.
                JSONObject middleCluster = profile.getJSONObject("MIDDLE");
                JSONObject middleTunables = middleCluster.getJSONObject(currentGovernor);
                String[] middleFreqFiles = shell.listFolder(cpuFreqFolder, true);
                if (middleFreqFiles[0].length() > 0) {
                    for (String parameter : middleFreqFiles) {
                        String parameterValue = middleTunables.optString(parameter);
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
                String[] middlePolicyFiles = shell.listFolder(policyFolder, true);
                if (middlePolicyFiles[0].length() > 0) {
                    for (String parameter : middlePolicyFiles) {
                        String parameterValue = middleTunables.optString(parameter);
                        String filePath = policyFolder + "/" + parameter;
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
                // The LITTLE cluster is the lowest max frequency, at index 2, and is handled
                // exactly like the two clusters above.
                currentGovernor = shell.readFile(KernelPaths.scalingGovernorPath.replace("%d", String.valueOf(clusterCores.get(2))));
                cpuFreqFolder = KernelPaths.cpuFreqPathTemplate.replace("%d", String.valueOf(clusterCores.get(2))) + "/" + currentGovernor;
                policyFolder = KernelPaths.cpufreqPolicyDir.replace("%d", String.valueOf(clusterCores.get(2))) + "/" + currentGovernor;
                if (debug) {
                    Log.d(logTag, "LITTLE is:" + clusterCores.get(2));
                    Log.d(logTag, "scaling_governor:" + cpuFreqFolder);
                    Log.d(logTag, "cpu_policy:" + policyFolder);
                }
                JSONObject littleCluster = profile.getJSONObject("LITTLE");
                // The LITTLE governor may differ from the BIG and MIDDLE governors, so its object
                // is looked up under its own governor name.
                JSONObject littleTunables = littleCluster.getJSONObject(currentGovernor);
                String[] littleFreqFiles = shell.listFolder(cpuFreqFolder, true);
                if (littleFreqFiles[0].length() > 0) {
                    for (String parameter : littleFreqFiles) {
                        String parameterValue = littleTunables.optString(parameter);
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
                String[] littlePolicyFiles = shell.listFolder(policyFolder, true);
                if (littlePolicyFiles[0].length() > 0) {
                    for (String parameter : littlePolicyFiles) {
                        String parameterValue = littleTunables.optString(parameter);
                        String filePath = policyFolder + "/" + parameter;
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
            // Two-cluster layout: index 0 is BIG and index 1 is LITTLE, and no MIDDLE key is read.
            // Example: max frequencies [1,1,1,1,2,2,2,2] give cores [4,0].
            case 2 -> {
                String currentGovernor = shell.readFile(KernelPaths.scalingGovernorPath.replace("%d", String.valueOf(clusterCores.get(0))));
                String cpuFreqFolder = KernelPaths.cpuFreqPathTemplate.replace("%d", String.valueOf(clusterCores.get(0))) + "/" + currentGovernor;
                String policyFolder = KernelPaths.cpufreqPolicyDir.replace("%d", String.valueOf(clusterCores.get(0))) + "/" + currentGovernor;
                if (debug) {
                    Log.d(logTag, "BIG is:" + clusterCores.get(0));
                    Log.d(logTag, "scaling_governor:" + cpuFreqFolder);
                }
                JSONObject bigCluster = profile.getJSONObject("BIG");
                JSONObject bigTunables = bigCluster.getJSONObject(currentGovernor);
                String[] bigFreqFiles = shell.listFolder(cpuFreqFolder, true);
                if (bigFreqFiles[0].length() > 0) {
                    for (String parameter : bigFreqFiles) {
                        String parameterValue = bigTunables.optString(parameter);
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
                // Same policy-folder pass as in the three-cluster branch, except that the policy
                // path is logged once per written file instead of once per cluster.
                String[] bigPolicyFiles = shell.listFolder(policyFolder, true);
                if (bigPolicyFiles[0].length() > 0) {
                    for (String parameter : bigPolicyFiles) {
                        String parameterValue = bigTunables.optString(parameter);
                        String filePath = policyFolder + "/" + parameter;
                        if (shell.fileExistsAsRoot(filePath, false, true) && !Objects.equals(parameterValue, "")) {
                            if (debug) {
                                Log.d(logTag, "parameterBIG:" + parameter);
                                Log.d(logTag, "parameterBIGJSON:" + parameterValue);
                                Log.d(logTag, "cpu_policy:" + policyFolder);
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
                // The LITTLE cluster's governor is read from its own first CPU, since it may run a
                // different governor than the BIG cluster.
                currentGovernor = shell.readFile(KernelPaths.scalingGovernorPath.replace("%d", String.valueOf(clusterCores.get(1))));
                cpuFreqFolder = KernelPaths.cpuFreqPathTemplate.replace("%d", String.valueOf(clusterCores.get(1))) + "/" + currentGovernor;
                policyFolder = KernelPaths.cpufreqPolicyDir.replace("%d", String.valueOf(clusterCores.get(1))) + "/" + currentGovernor;
                if (debug) {
                    Log.d(logTag, "LITTLE is:" + clusterCores.get(1));
                    Log.d(logTag, "scaling_governor:" + cpuFreqFolder);
                    Log.d(logTag, "cpu_policy:" + policyFolder);
                }
                // getJSONObject throws when LITTLE or its governor entry is absent, leaving the
                // BIG writes in place.
                JSONObject littleCluster = profile.getJSONObject("LITTLE");
                JSONObject littleTunables = littleCluster.getJSONObject(currentGovernor);
                String[] littleFreqFiles = shell.listFolder(cpuFreqFolder, true);
                if (littleFreqFiles[0].length() > 0) {
                    for (String parameter : littleFreqFiles) {
                        String parameterValue = littleTunables.optString(parameter);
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
                String[] littlePolicyFiles = shell.listFolder(policyFolder, true);
                if (littlePolicyFiles[0].length() > 0) {
                    for (String parameter : littlePolicyFiles) {
                        String parameterValue = littleTunables.optString(parameter);
                        String filePath = policyFolder + "/" + parameter;
                        if (shell.fileExistsAsRoot(filePath, false, true) && !Objects.equals(parameterValue, "")) {
                            if (debug) {
                                Log.d(logTag, "parameterLITTLE:" + parameter);
                                Log.d(logTag, "parameterLITTLEJSON:" + parameterValue);
                                Log.d(logTag, "cpu_policy:" + policyFolder);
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
            // Reached for a single cluster, and also for four or more cluster starts, because
            // pickClusterCores returns [0] for those. Only CPU 0's governor is read here.
            default -> {
                if (debug) Log.d(logTag, "REGULAR CPU is:" + clusterCores.get(0));
                String currentGovernor = shell.readFile(KernelPaths.scalingGovernorPath.replace("%d", String.valueOf(clusterCores.get(0))));
                // Unlike the cluster branches, the folder comes from the fixed cpufreqDir rather
                // than the per-CPU template, and no policy folder pass follows.
                String cpuFreqFolder = KernelPaths.cpufreqDir + "/" + currentGovernor;

                // This log sits outside any debug check, so it is written whatever the debug
                // value.
                Log.d(logTag, "scaling_governor:" + cpuFreqFolder);

                // Only the REGULAR key is read in this branch. Its object is keyed by the governor
                // read from CPU 0.
                JSONObject regularCluster = profile.getJSONObject("REGULAR");
                JSONObject regularTunables = regularCluster.getJSONObject(currentGovernor);
                String[] regularFreqFiles = shell.listFolder(cpuFreqFolder, true);

                // Same empty-listing guard and per-file write-then-log steps as the other
                // branches.
                if (regularFreqFiles[0].length() > 0) {
                    for (String parameter : regularFreqFiles) {
                        String parameterValue = regularTunables.optString(parameter);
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
    public final ArrayList<Integer> pickClusterCores(ArrayList<Integer> clusterFrequencies, ArrayList<Integer> clusterStarts) {
        // Only two or three cluster starts are handled, and clusterFrequencies must hold at least
        // that many values or get throws. Output order follows clusterFrequencies, so it is BIG
        // first. A value with no matching start leaves 0, which cannot be told apart from a real
        // match on CPU 0.
        ArrayList<Integer> clusterCores = new ArrayList<>();
        // Recomputed here because clusterStarts holds CPU numbers, which are used directly as
        // indices into this list.
        ArrayList<Integer> maxFrequencies = getMaxFrequencies();
        switch (clusterStarts.size()) {
            case 2 -> {
                // The scan has no early exit, so when several starts match, the last one wins.
                // Example: values [2,1], starts [0,4] and max frequencies [1,1,1,1,2,2,2,2]. For
                // 2, only start 4 matches, giving 4. For 1, only start 0 matches, giving 0. The
                // result is [4,0].
                int bigLast = clusterStarts.size() - 1;
                int bigIndex = 0;
                int bigCore = 0;
                // With two starts this bound check always holds, so the loop body runs at least
                // once.
                if (bigIndex <= bigLast) {
                    while (true) {
                        // Objects.equals compares the Integer values. A plain == on boxed Integers
                        // outside the small cached range compares object identity instead.
                        if (Objects.equals(clusterFrequencies.get(0), maxFrequencies.get(clusterStarts.get(bigIndex)))) {
                            bigCore = clusterStarts.get(bigIndex);
                        }
                        if (bigIndex == bigLast) {
                            break;
                        } else {
                            bigIndex++;
                        }
                    }
                }
                clusterCores.add(bigCore);
                // The LITTLE scan covers all starts again and uses the second value.
                int littleLast = clusterStarts.size() - 1;
                int littleIndex = 0;
                int littleCore = 0;
                if (littleIndex <= littleLast) {
                    while (true) {
                        if (Objects.equals(clusterFrequencies.get(1), maxFrequencies.get(clusterStarts.get(littleIndex)))) {
                            littleCore = clusterStarts.get(littleIndex);
                        }
                        if (littleIndex == littleLast) {
                            break;
                        } else {
                            littleIndex++;
                        }
                    }
                }
                clusterCores.add(littleCore);
            }
            // Three starts run three full scans, one each for the first, second and third value.
            // Example: starts [0,4,7] with values [3,2,1] give [7,4,0].
            case 3 -> {
                int bigLast = clusterStarts.size() - 1;
                int bigIndex = 0;
                int bigCore = 0;
                if (bigIndex <= bigLast) {
                    while (true) {
                        if (Objects.equals(clusterFrequencies.get(0), maxFrequencies.get(clusterStarts.get(bigIndex)))) {
                            bigCore = clusterStarts.get(bigIndex);
                        }
                        if (bigIndex == bigLast) {
                            break;
                        } else {
                            bigIndex++;
                        }
                    }
                }
                clusterCores.add(bigCore);
                // The MIDDLE scan matches clusterFrequencies index 1 against the max frequency of
                // each start.
                int middleLast = clusterStarts.size() - 1;
                int middleIndex = 0;
                int middleCore = 0;
                if (middleIndex <= middleLast) {
                    while (true) {
                        if (Objects.equals(clusterFrequencies.get(1), maxFrequencies.get(clusterStarts.get(middleIndex)))) {
                            middleCore = clusterStarts.get(middleIndex);
                        }
                        if (middleIndex == middleLast) {
                            break;
                        } else {
                            middleIndex++;
                        }
                    }
                }
                clusterCores.add(middleCore);
                // The LITTLE scan uses the third and lowest value.
                int littleLast = clusterStarts.size() - 1;
                int littleIndex = 0;
                int littleCore = 0;
                if (littleIndex <= littleLast) {
                    while (true) {
                        if (Objects.equals(clusterFrequencies.get(2), maxFrequencies.get(clusterStarts.get(littleIndex)))) {
                            littleCore = clusterStarts.get(littleIndex);
                        }
                        if (littleIndex == littleLast) {
                            break;
                        } else {
                            littleIndex++;
                        }
                    }
                }
                clusterCores.add(littleCore);
            }
            // One start, or four or more, yields a single core 0, which sends applyGovernorProfile
            // to its REGULAR branch.
            default -> clusterCores.add(0);
        }
        // Logs the chosen cores in BIG-first order.
        if (debug) {
            Log.d(logTag, "Core getter " + clusterCores);
        }
        return clusterCores;
    }

    // Collects the entries at odd indices of frequencies: each CPU's max frequency.
    public final ArrayList<Integer> getMaxFrequencies() {
        // Example: [0,1,1,1,2,2] gives [1,1,2]. With an odd-length list, the trailing
        // even-index entry is ignored.
        ArrayList<Integer> result = new ArrayList<>();
        // An empty frequencies list gives an empty result, which makes callers that read index 0
        // throw.
        if (frequencies.size() != 0) {
            // Starting at 1 and stepping by 2 takes one entry per CPU. The list position in the
            // result then equals the CPU number.
            for (int i = 1; i < frequencies.size(); i += 2) {
                result.add(frequencies.get(i));
            }
        }
        return result;
    }

    // Indices where the value changes from the previous core, starting with core 0.
    public final ArrayList<Integer> getClusterStarts() {
        ArrayList<Integer> clusterStarts = new ArrayList<>();
        // CPU 0 always opens the first cluster, so the result holds at least [0], even when
        // maxFrequencies is empty or has one entry.
        clusterStarts.add(0);
        ArrayList<Integer> maxFrequencies = getMaxFrequencies();
        if (maxFrequencies.size() != 0) {
            int last = maxFrequencies.size() - 1;
            int index = 0;
            // Comparing adjacent pairs needs at least two values. Example: [1,1,1,1,2,2,2,3] gives
            // starts [0,4,7].
            if (last > 0) {
                while (true) {
                    if (!Objects.equals(maxFrequencies.get(index), maxFrequencies.get(index + 1))) {
                        // index + 1 is the CPU whose max frequency differs from the CPU before it.
                        // That CPU begins a new cluster.
                        clusterStarts.add(index + 1);
                    }
                    if (index + 1 >= last) break;
                    index++;
                }
            }
        }
        // This second loop only logs each start and leaves the result unchanged. Its bound check
        // always holds because the list contains at least 0.
        int lastStart = clusterStarts.size() - 1;
        int startIndex = 0;
        if (lastStart >= 0) {
            while (true) {
                if (debug) {
                    Log.d(logTag, "logical_core:" + clusterStarts.get(startIndex));
                }
                if (startIndex == lastStart) break;
                startIndex++;
            }
        }
        return clusterStarts;
    }
}
