/*
 * getTmpFileInfo walks a file or directory tree and records results in a static fileInfo array
 * that all calls share. It returns that same array, so callers must copy it before the next call.
 * For a directory, each child call resets the array, so the result is that of the last entry
 * visited.
 */
package com.zenlanor.elegant.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileUtils {

	// Returns {size, value between "[" and "]" in the name} of a ".tmp" file; reset to {1, 0} on every call.
	public static long[] getTmpFileInfo(File f) throws IOException {
		long size = 0;
		fileInfo[0] = 1;
		fileInfo[1] = 0;
		if (f.isDirectory()) {
			File[] files = f.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					getTmpFileInfo(files[i]);
				}
			}
		} else if (f.getName().endsWith(".tmp")) {
			if (f.exists()) {
				FileInputStream in = new FileInputStream(f);
				size = in.available();
				in.close();
			}
			fileInfo[0] = size;
			// The number comes from the text between "[" and "]", as in "a[12].tmp" → 12. A name
			// without brackets throws.
			fileInfo[1] = Long.valueOf((f.getName().substring(
					(f.getName().indexOf("[") + 1), f.getName().indexOf("]"))));
		}
		return fileInfo;
	}

	private static long fileInfo[] = new long[2];

	public static boolean enabled = false;

	/**
	 * Children are deleted first, because File.delete removes only empty directories.
	 */
	public static void deleteRecursively(File file) {
		if (file.isDirectory()) {

			File[] files = file.listFiles();

			if (files != null && files.length > 0) {
				for (File f : files) {
					deleteRecursively(f);
				}
			}
		}
		file.delete();
	}

}
