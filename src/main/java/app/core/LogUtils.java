package app.core;

import device.settings.shell.SystemTweaker;

import kotlin.jvm.internal.Intrinsics;

public final class LogUtils {
	/**
	 * Appends te followed by suffix to the file named by txtData. logName is only null-checked and
	 * never used as the path.
	 */
	public static void logMessage(String logName, String te, String suffix, SystemTweaker sysTw, String txtData, boolean shouldLogToMain, boolean mainLogEnabled, boolean shouldClear) {
		String theString = Intrinsics.stringPlus(te, suffix);
		Intrinsics.checkNotNull(logName);
		sysTw.appendToFile(txtData, theString, shouldLogToMain, mainLogEnabled, shouldClear);
	}
}
