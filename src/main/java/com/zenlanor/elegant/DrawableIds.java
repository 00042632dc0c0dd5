/*
 * Keeps numbered drawable int constants as literals in one final class, read by callers through
 * field names.
 */
package com.zenlanor.elegant;

public final class DrawableIds {
   /**
    * Fields run in text order of their names, so drawableId10 to drawableId19 sit before
    * drawableId2, yet values rise with the numeric suffix: drawableId9 is 2130837536 and
    * drawableId10 is 2130837537.
    */
   public static final int drawableId1 = 2130837521;
   public static final int drawableId10 = 2130837537;
   public static final int drawableId11 = 2130837538;
   public static final int drawableId12 = 2130837564;
   public static final int drawableId13 = 2130837593;
   public static final int drawableId14 = 2130837594;
   public static final int drawableId15 = 2130837598;
   public static final int drawableId16 = 2130837599;
   public static final int drawableId17 = 2130837648;
   public static final int drawableId18 = 2130837652;
   public static final int drawableId19 = 2130837653;
   /**
    * Each value is a compile-time constant that Java copies into any class reading it, so changing
    * one needs those callers rebuilt.
    */
   public static final int drawableId2 = 2130837529;
   public static final int drawableId20 = 2130837691;
   public static final int drawableId21 = 2130837727;
   public static final int drawableId22 = 2130837728;
   public static final int drawableId23 = 2130837729;
   public static final int drawableId24 = 2130837730;
   public static final int drawableId25 = 2130837840;
   public static final int drawableId26 = 2130837845;
   public static final int drawableId3 = 2130837530;
   public static final int drawableId4 = 2130837531;
   public static final int drawableId5 = 2130837532;
   public static final int drawableId6 = 2130837533;
   public static final int drawableId7 = 2130837534;
   public static final int drawableId8 = 2130837535;
   public static final int drawableId9 = 2130837536;
}
