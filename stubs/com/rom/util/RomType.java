/*
 * Stand-in for the ROM detection library com.rom.util (not served): the kinds of system ROM.
 */
package com.rom.util;

public final class RomType {
    public static final int STOCK = 0;
    public static final int HUAWEI = 1;
    public static final int XIAOMI = 2;
    public static final int MEIZU = 3;
    public static final int OPPO = 4;
    public static final int VIVO = 5;
}
