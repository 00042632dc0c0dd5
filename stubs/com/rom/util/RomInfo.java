/*
 * Stand-in for the ROM detection library com.rom.util (not served): the ROM's kind and major
 * version.
 */
package com.rom.util;

public final class RomInfo {
    private final int mType;
    private final int mVersion;

    RomInfo(int type, int version) {
        mType = type;
        mVersion = version;
    }

    public int getType() {
        return mType;
    }

    public int getVersion() {
        return mVersion;
    }
}
