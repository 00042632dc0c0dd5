/*
 * Gathers int constants under field names: numbered viewId literals, then fields copying entries
 * from R.string, and last fields copying entries from R.id.
 */
package com.zenlanor.elegant;

import com.ioslauncher.newest.R;

/**
 * All fields are static final; the literal ones are compile-time constants that Java copies into
 * each reading class, so changing a number needs those classes recompiled.
 */
public final class ViewIds {
   /**
    * Fields sit in text order of their names, so viewId10 to viewId19 come before viewId2; the
    * values follow no order by suffix, for viewId2 at 2131296772 is above viewId3 at 2131296415.
    */
   public static final int viewId1 = 2131296367;
   public static final int viewId10 = 2131296867;
   public static final int viewId11 = 2131296436;
   public static final int viewId12 = 2131296870;
   public static final int viewId13 = 2131296447;
   public static final int viewId14 = 2131296875;
   public static final int viewId15 = 2131296448;
   public static final int viewId16 = 2131296871;
   public static final int viewId17 = 2131296449;
   public static final int viewId18 = 2131296883;
   public static final int viewId19 = 2131296450;
   public static final int viewId2 = 2131296772;
   public static final int viewId20 = 2131296882;
   public static final int viewId21 = 2131296458;
   public static final int viewId22 = 2131296885;
   public static final int viewId23 = 2131296474;
   public static final int viewId24 = 2131296884;
   public static final int viewId25 = 2131296475;
   public static final int viewId26 = 2131296888;
   public static final int viewId27 = 2131296518;
   public static final int viewId28 = 2131296532;
   public static final int viewId29 = 2131296869;
   /**
    * viewId3 lands between viewId29 and viewId30 because of the text order; odd suffixes 11 to 25
    * hold values from 2131296436 to 2131296475, even suffixes 10 to 26 values from 2131296867 to
    * 2131296888.
    */
   public static final int viewId3 = 2131296415;
   public static final int viewId30 = 2131296538;
   public static final int viewId31 = 2131296539;
   public static final int viewId32 = 2131296769;
   public static final int viewId33 = 2131296602;
   public static final int viewId34 = 2131296770;
   public static final int viewId35 = 2131296604;
   public static final int viewId36 = 2131296631;
   public static final int viewId37 = 2131296889;
   public static final int viewId38 = 2131296676;
   public static final int viewId39 = 2131296677;
   public static final int viewId4 = 2131296866;
   public static final int viewId40 = 2131296694;
   public static final int viewId41 = 2131296734;
   public static final int viewId42 = 2131296757;
   public static final int viewId43 = 2131296760;
   public static final int viewId5 = 2131296424;
   public static final int viewId6 = 2131296858;
   public static final int viewId7 = 2131296431;
   public static final int viewId8 = 2131296868;
   public static final int viewId9 = 2131296434;
   /**
    * These four come from R.string, not R.id, so they name text resources even though the class is
    * called ViewIds.
    */
   public static final int noData = R.string.noData;
   public static final int networkUnavailable = R.string.networkUnavailable;
   public static final int searchInProgress = R.string.searchInProgress;
   public static final int defaultSubjectDescription = R.string.defaultSubjectDescription;
   /**
    * From here fields copy R.id entries under the same names, so each tracks the generated R class
    * rather than a fixed number.
    */
   public static final int search_empty_bar = R.id.search_empty_bar;
   public static final int hot_word_bar = R.id.hot_word_bar;
   public static final int history_record_bar = R.id.history_record_bar;
   public static final int content_layout = R.id.content_layout;
   public static final int hot_word = R.id.hot_word;
   public static final int hint_result_bar = R.id.hint_result_bar;
   public static final int history_record = R.id.history_record;
   public static final int btn_next = R.id.btn_next;
   public static final int title_back = R.id.title_back;
   public static final int btn_round_back = R.id.btn_round_back;
   public static final int close_img = R.id.close_img;
   public static final int hint_result_list = R.id.hint_result_list;
   public static final int next_text = R.id.next_text;
   public static final int delete_text = R.id.delete_text;
   public static final int btn_delete = R.id.btn_delete;
   public static final int search_input = R.id.search_input;
   public static final int lay_root = R.id.lay_root;
   public static final int keyword_text = R.id.keyword_text;
   /**
    * The short-named fields each copy an R.id entry whose name adds the prefix stringId, so
    * despite that prefix they are id values, not R.string ones.
    */
   public static final int T1 = R.id.stringIdT1;
   public static final int D9 = R.id.stringIdD9;
   public static final int D10 = R.id.stringIdD10;
   public static final int D11 = R.id.stringIdD11;
   public static final int K1 = R.id.stringIdK1;
   public static final int D6 = R.id.stringIdD6;
   public static final int V0 = R.id.stringIdV0;
   public static final int A25 = R.id.stringIdA25;
   public static final int P0 = R.id.stringIdP0;
   public static final int P1 = R.id.stringIdP1;
}
