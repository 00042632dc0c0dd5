/*
 * Collects layout int constants in two groups: numbered fields holding fixed literals, and named
 * fields copying entries of the generated R.layout class.
 */
package com.zenlanor.elegant;

import com.ioslauncher.newest.R;

public final class LayoutIds {
   /**
    * The numbered values rise with their suffix, from layoutId1 at 2130903041 up to layoutId25 at
    * 2130903166, though the fields are listed in text order, so layoutId10 precedes layoutId2.
    */
   public static final int layoutId1 = 2130903041;
   public static final int layoutId10 = 2130903089;
   public static final int layoutId11 = 2130903090;
   public static final int layoutId12 = 2130903091;
   public static final int layoutId13 = 2130903092;
   public static final int layoutId14 = 2130903096;
   public static final int layoutId15 = 2130903098;
   public static final int layoutId16 = 2130903099;
   public static final int layoutId17 = 2130903100;
   public static final int layoutId18 = 2130903149;
   public static final int layoutId19 = 2130903151;
   public static final int layoutId2 = 2130903042;
   public static final int layoutId20 = 2130903160;
   public static final int layoutId21 = 2130903162;
   public static final int layoutId22 = 2130903163;
   public static final int layoutId23 = 2130903164;
   public static final int layoutId24 = 2130903165;
   public static final int layoutId25 = 2130903166;
   /**
    * Every literal here is a compile-time constant, copied into each class that reads it; editing
    * one means rebuilding those readers too.
    */
   public static final int layoutId3 = 2130903043;
   public static final int layoutId4 = 2130903044;
   public static final int layoutId5 = 2130903045;
   public static final int layoutId6 = 2130903046;
   public static final int layoutId7 = 2130903075;
   public static final int layoutId8 = 2130903087;
   public static final int layoutId9 = 2130903088;
   /**
    * From here each field takes its value from R.layout, so it follows the generated class, while
    * the literals above keep their numbers whatever R holds.
    */
   public static final int messageDialog = R.layout.message_dialog;
   public static final int fragmentThemeList = R.layout.fragment_theme_list;
   public static final int lay_search_main = R.layout.lay_search_main;
   public static final int picksHeader = R.layout.picks_header;
   public static final int searchHeader = R.layout.search_header;
   public static final int searchResultList = R.layout.search_result_list;
   public static final int search_history_item = R.layout.search_history_item;
   public static final int subjectDetailFooter = R.layout.subject_detail_footer;
   public static final int subjectDetailHeader = R.layout.subject_detail_header;
   public static final int wallpaper_motto_text = R.layout.wallpaper_motto_text;
   public static final int wallpaper_native_layout = R.layout.wallpaper_native_layout;
}
