package app.core;

import device.settings.shell.SystemTweaker;

import kotlin.jvm.internal.Intrinsics;

public final class LogUtils {
	/**
	 * Appends timestamp followed by message to the file named by logPath. logName is only
	 * null-checked and never used as the path.
	 */
	public static void logMessage(String logName, String timestamp, String message, SystemTweaker tweaker, String logPath, boolean append, boolean asRoot, boolean setReadOnly) {
		String line = Intrinsics.stringPlus(timestamp, message);
		Intrinsics.checkNotNull(logName);
		tweaker.appendToFile(logPath, line, append, asRoot, setReadOnly);
	}
}
