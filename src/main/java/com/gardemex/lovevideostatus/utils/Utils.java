/*
 * Formats byte counts as megabyte progress text, for example 1048576 and 3145728 give
 * "1.00Mb/3.00Mb". The English locale keeps a dot as the decimal separator.
 */
package com.gardemex.lovevideostatus.utils;

import java.util.Locale;

public final class Utils {

	public static String getProgressDisplayLine(long currentBytes, long totalBytes) {
		return getBytesToMBString(currentBytes) + "/" + getBytesToMBString(totalBytes);
	}

	private static String getBytesToMBString(long bytes) {
		return String.format(Locale.ENGLISH, "%.2fMb", bytes / (1024.00 * 1024.00));
	}
	private Utils() {
	}

}
