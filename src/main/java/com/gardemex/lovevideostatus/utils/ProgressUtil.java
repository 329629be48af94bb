/*
 * Shows long counts on a ProgressBar, whose range is int. The calc methods shrink the maximum to
 * fit an int, keep the divisor in the bar's tag and set the progress. The update methods reuse
 * that tag, so a calc call must come first.
 */
package com.gardemex.lovevideostatus.utils;

import android.os.Build;
import android.widget.ProgressBar;

public class ProgressUtil {

	public static void updateProgressToViewWithMark(final ProgressBar progressBar, long currentValue) {
		updateProgressToViewWithMark(progressBar, currentValue, true);
	}

	public static void updateProgressToViewWithMark(final ProgressBar progressBar, long currentValue, boolean animate) {
		// Without a tag from an earlier calc call, the bar is left unchanged.
		if (progressBar.getTag() == null) {
			return;
		}
		int markValue = ((int) (currentValue / (Integer) progressBar.getTag()));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			progressBar.setProgress(markValue, animate);
		} else
			progressBar.setProgress(markValue);

	}

	public static void calcProgressToViewAndMark( ProgressBar progressBar, long currentValue, long maxValue){
		calcProgressToViewAndMark(progressBar, currentValue, maxValue, true);
	}

	public static void calcProgressToViewAndMark(final ProgressBar progressBar, long currentValue, long maxValue, boolean animate) {
		int newMaxProgress = reducePrecision(maxValue);
		// A zero maximum gets divisor 1, which avoids dividing by zero. Example: maxValue
		// 5,000,000,000 reduces to 500,000,000, giving tag 10, so a current value of 2,000,000,000
		// shows as 200,000,000.
		int tag = newMaxProgress == 0 ? 1 : (int) (maxValue / newMaxProgress);
		progressBar.setTag(tag);
		int markValue = (int) (currentValue / tag);
		progressBar.setMax(newMaxProgress);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			progressBar.setProgress(markValue, animate);
		} else
			progressBar.setProgress(markValue);
	}

	// Scales a long value down until it fits into an int
	private static int reducePrecision(long maxValue) {
		int start = 10;
		if (maxValue <= Integer.MAX_VALUE) {
			return (int) maxValue;
		}
		// The divisor grows 10, 50, 250, and so on, and each pass divides by the current one.
		while (maxValue > Integer.MAX_VALUE) {
			maxValue /= start;
			start *= 5;
		}
		return (int) maxValue;
	}
}
