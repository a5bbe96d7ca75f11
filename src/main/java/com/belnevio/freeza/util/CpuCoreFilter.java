package com.belnevio.freeza.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the per-core entries of /sys/devices/system/cpu: "cpu" followed by digits.
 */
class CpuCoreFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String name) {
		// matches needs the whole name to fit, so "cpu0" and "cpu12" pass while "cpufreq" and
		// "cpuidle" do not.
		return name.matches("cpu[0-9]+");
	}
}
