/*
 * Holds numbered menuId literals plus two dimension ids taken from R.dimen, despite the class
 * name.
 */
package com.zenlanor.elegant;

import com.ioslauncher.newest.R;

public final class MenuIds {
   public static final int menuId1 = 2131362008;
   public static final int menuId10 = 2131362055;
   public static final int menuId11 = 2131362057;
   /**
    * Unlike the other menuId values, menuId12 is lower than menuId1, so values here do not rise
    * with the suffix.
    */
   public static final int menuId12 = 2131361797;
   public static final int menuId2 = 2131362011;
   public static final int menuId3 = 2131362035;
   public static final int menuId4 = 2131362038;
   public static final int menuId5 = 2131362039;
   public static final int menuId6 = 2131362046;
   public static final int menuId7 = 2131362047;
   public static final int menuId8 = 2131362048;
   public static final int menuId9 = 2131362054;
   public static final int listPadding = R.dimen.list_padding;
   public static final int list_header_height = R.dimen.list_header_height;
}
