/*
 * Builds a list of external storage directory paths, choosing a strategy by API level. On API 19
 * and above it collects the app-specific external files directories. On API 15 to 18 it asks
 * StorageManager, through reflection, for volumes whose state is "mounted". Below that it keeps
 * the mount points from /proc/mounts that /system/etc/vold.fstab also declares. The private
 * helpers are reached only through getExternalStoragePaths and share no state.
 */
package com.zenlanor.elegant.util;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

public final class StorageUtils {
    public StorageUtils() {
    }

    /**
     * Returns null if a NullPointerException escapes the chosen branch, for example from a null
     * context. On API 19 and above the paths are app-specific directories, not volume roots.
     */
    public static ArrayList<String> getExternalStoragePaths(Context context) {
        ArrayList paths;
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                File[] externalFilesDirs = context.getExternalFilesDirs(null);
                // The capacity is one more than the array length, but null entries for unavailable
                // storage are skipped, so the list can be shorter than the array.
                int capacity = externalFilesDirs.length + 1;
                paths = new ArrayList(capacity);
                int count = externalFilesDirs.length;

                for (int i = 0; i < count; ++i) {
                    File dir = externalFilesDirs[i];
                    if (dir != null) {
                        String path = dir.getPath();
                        paths.add(path);
                    }
                }
            } else if (Build.VERSION.SDK_INT > 14) {
                paths = getStorageManagerVolumePaths(context);
            } else {
                paths = getVerifiedMountPaths();
            }
        } catch (NullPointerException e) {
            paths = null;
        }

        return paths;
    }

    // Uses the hidden StorageManager methods to list mounted volumes.
    private static ArrayList<String> getStorageManagerVolumePaths(Context context) {
        StorageManager storageManager = (StorageManager) context.getSystemService("storage");
        ArrayList paths = new ArrayList(4);

        try {
            Class managerClass = StorageManager.class;
            // If a lookup or call fails, the exception is printed and whatever was collected so
            // far is returned, which may be an empty list.
            Method getVolumePaths = managerClass.getMethod("getVolumePaths");
            String[] volumePaths = (String[]) getVolumePaths.invoke(storageManager);
            if (volumePaths != null) {
                int i = 0;

                while (true) {
                    if (i >= volumePaths.length) {
                        break;
                    }

                    Class stateClass = StorageManager.class;
                    Class[] parameterTypes = new Class[]{String.class};
                    Method getVolumeState = stateClass.getMethod("getVolumeState", parameterTypes);
                    Object[] args = new Object[]{volumePaths[i]};
                    String state = (String) getVolumeState.invoke(storageManager, args);
                    if ("mounted".equals(state)) {
                        String volumePath = volumePaths[i];
                        // A volume the framework reports twice is added only once.
                        if (!paths.contains(volumePath)) {
                            paths.add(volumePaths[i]);
                        }
                    }

                    ++i;
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return paths;
    }

    // Keeps only the mount points from /proc/mounts that vold.fstab also lists.
    private static ArrayList<String> getVerifiedMountPaths() {
        ArrayList mountPaths = readProcMountsPaths();
        List fstabPaths = readVoldFstabPaths();
        // Removing through the iterator filters the list in place without a
        // ConcurrentModificationException, and keeps the /proc/mounts order. A missing fstab gives
        // an empty list, so every mount point is then removed.
        Iterator iterator = mountPaths.iterator();

        while (iterator.hasNext()) {
            String path = (String) iterator.next();
            if (!fstabPaths.contains(path)) {
                iterator.remove();
            }
        }

        return mountPaths;
    }

    private static ArrayList<String> readVoldFstabPaths() {
        ArrayList paths = new ArrayList();
        File file = new File("/system/etc/vold.fstab");
        Scanner scanner = null;

        try {
            scanner = new Scanner(new FileInputStream(file));

            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();
                // The third whitespace-separated field is the mount point, and anything from the
                // first ':' onward is cut. For example, "dev_mount sdcard /mnt/sdcard:auto x"
                // yields "/mnt/sdcard".
                if (line.startsWith("dev_mount") || line.startsWith("fuse_mount")) {
                    String path = line.split("\\s+")[2];
                    if (path.contains(":")) {
                        path = path.substring(0, path.indexOf(":"));
                    }

                    paths.add(path);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The null check covers a file that could not be opened, and closing the Scanner also
            // closes its FileInputStream.
            if (scanner != null) {
                scanner.close();
            }

        }

        return paths;
    }

    private static ArrayList<String> readProcMountsPaths() {
        ArrayList paths = new ArrayList();
        File file = new File("/proc/mounts");
        Scanner scanner = null;

        try {
            scanner = new Scanner(new FileInputStream(file));

            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();
                // Only block-device lines without "asec" are kept, and field 1 is the mount point.
                // For example, "/dev/block/vold/179:1 /mnt/sdcard vfat rw 0 0" yields
                // "/mnt/sdcard", and repeats are added once.
                if (line.startsWith("/dev/block") && !line.contains("asec")) {
                    String path = line.split("\\s+")[1];
                    if (!paths.contains(path)) {
                        paths.add(path);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (scanner != null) {
                scanner.close();
            }

        }

        return paths;
    }
}
