/*
 * Runs the theme search screen: hot words, past searches and prompt suggestions, with queries
 * handed to an embedded ThemeSearchFragment. onCreate builds the views and registers a local
 * download-callback receiver. It reuses a cached hot-word file less than a day old or otherwise
 * requests hotwords.do, loads history from the "search_history" preferences, and requests
 * prompt.do when the network is available. performSearch records the query with its timestamp,
 * drops the oldest entry when ten are stored, hides the keyboard and swaps the empty panel for the
 * results fragment. History is saved in onPause, and the receiver is removed in onDestroy.
 */
package com.zenlanor.elegant.theme.search;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.LayoutIds;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.ViewIds;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.theme.BaseActivity;
import com.zenlanor.elegant.theme.adapter.SearchResultAdapter;
import com.zenlanor.elegant.theme.fragment.ThemeSearchFragment;
import com.zenlanor.elegant.util.DisplayUtils;
import com.zenlanor.elegant.widget.MessageDialog;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

public class ThemeSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Background colors for hot-word chips. refreshHotWords picks an index from 0 to colorCount -
     * 1, that is 0 to 4.
     */
    private final int[] colors = new int[] {
        R.color.colorId1, R.color.colorId2, R.color.colorId3,
        R.color.colorId4, R.color.colorId5
    };
    private final int colorCount = colors.length;

    ViewGroup emptyContainer;
    ViewGroup hotWordsContainer;
    ViewGroup fragmentContainer;

    ViewGroup historyContainer;
    ViewGroup historyLayout;
    private ViewGroup hotWordsLayout;
    ViewGroup suggestContainer;
    SearchResultAdapter suggestAdapter;
    private ListView suggestList;

    EditText searchInput;
    private ImageView refreshButton;
    private ThemeSearchFragment searchFragment;
    private LayoutInflater inflater;

    /**
     * Loaded from the cached hot-word file in onCreate. While it is null or empty, refreshHotWords
     * does nothing.
     */
    ArrayList<String> hotWords;
    /**
     * Maps each query to the time in milliseconds it was last searched. refreshHistory orders the
     * rows by this value.
     */
    HashMap<String, Long> searchHistory;

    private InputMethodManager inputMethodManager;
    private RequestQueue requestQueue;
    private DownloadCallbackReceiver downloadReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.lay_search_main);

        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        requestQueue = ThemeDataManager.getInstance().getRequestQueue(this);
        inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Registered with LocalBroadcastManager, so it receives only broadcasts sent through this
        // app's local manager.
        downloadReceiver = new DownloadCallbackReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("cyou.elegant.search.download.callback");
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter);

        emptyContainer = (ViewGroup)findViewById(ViewIds.search_empty_bar);
        hotWordsContainer = (ViewGroup)findViewById(ViewIds.hot_word_bar);
        historyContainer = (ViewGroup)findViewById(ViewIds.history_record_bar);
        fragmentContainer = (ViewGroup)findViewById(ViewIds.content_layout);

        hotWordsLayout = (ViewGroup)findViewById(ViewIds.hot_word);
        suggestContainer = (ViewGroup)findViewById(ViewIds.hint_result_bar);
        historyLayout = (ViewGroup)findViewById(ViewIds.history_record);

        refreshButton = (ImageView)findViewById(ViewIds.btn_next);
        refreshButton.setOnClickListener(this);

        suggestList = (ListView)findViewById(ViewIds.hint_result_list);
        suggestAdapter = new SearchResultAdapter(this);
        suggestList.setAdapter(suggestAdapter);
        suggestList.setOnItemClickListener(new SearchItemClickListener(this));

        ImageView titleBack = (ImageView)findViewById(ViewIds.title_back);
        titleBack.setOnClickListener(this);
        ((TextView)findViewById(ViewIds.next_text)).setOnClickListener(this);
        ((Button)findViewById(ViewIds.btn_delete)).setOnClickListener(this);
        ((TextView)findViewById(ViewIds.delete_text)).setOnClickListener(this);

        searchInput = (EditText)findViewById(ViewIds.search_input);
        searchInput.setVisibility(View.VISIBLE);
        searchInput.requestFocus();
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnClickListener(this);

        ImageView roundBack = (ImageView)findViewById(ViewIds.btn_round_back);
        roundBack.clearFocus();
        roundBack.setOnClickListener(this);

        ImageView closeImg = (ImageView)findViewById(ViewIds.close_img);
        closeImg.clearFocus();
        closeImg.setOnClickListener(this);

        RelativeLayout layRoot = (RelativeLayout)findViewById(ViewIds.lay_root);
        // When a status bar height is known, it becomes the root's top padding so content starts
        // below the status bar. The other three paddings are kept.
        int statusBarHeight = DisplayUtils.getStatusBarHeight(this);
        if (statusBarHeight > 0) {
            int paddingLeft = layRoot.getPaddingLeft();
            int paddingRight = layRoot.getPaddingRight();
            int paddingBottom = layRoot.getPaddingBottom();
            layRoot.setPadding(paddingLeft, statusBarHeight, paddingRight, paddingBottom);
        }

        // Added once here; performSearch later passes each query to this fragment.
        searchFragment = new ThemeSearchFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        trans.add(ViewIds.content_layout, searchFragment);
        trans.commit();

        // The cached file's name and write time are stored in "hwd_record". A missing name or an
        // age over 24 × 60 × 60 × 1000 = 86,400,000 ms triggers a new request.
        SharedPreferences preferences = getSharedPreferences("hwd_record", Context.MODE_PRIVATE);
        String fileName = preferences.getString("hwd_file_name", "");
        long recordTime = preferences.getLong("hwd_file_time", 0);
        long currTimeMillis = System.currentTimeMillis();
        if (TextUtils.isEmpty(fileName) || currTimeMillis - recordTime > 24 * 60 * 60 * 1000) {
            // Without a network connection nothing is requested, and hotWords keeps whatever value
            // it had.
            if (SearchNetUtils.isNetworkAvailable(this)) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("local", 1);
                params.put("size", 50);
                String url = SearchNetUtils.buildRequestUrl(this, SearchNetUtils.getServer() + "themesearch/hotwords.do", params);

                HotWordsResponseListener listener = new HotWordsResponseListener(this);
                HotWordsErrorListener errorListener = new HotWordsErrorListener(this);
                StringRequest request = new StringRequest(Request.Method.GET, url, listener, errorListener);
                requestQueue.add(request);
            }
        } else {
            // Within the cache window, the stored words are read and shown right away.
            hotWords = SearchWordUtils.loadWords(new File(fileName));
            refreshHotWords();
        }

        SharedPreferences history = getSharedPreferences("search_history", Context.MODE_PRIVATE);
        // The unchecked cast relies on every value in "search_history" being a Long timestamp; any
        // other type fails when a value is read as Long.
        searchHistory = (HashMap<String, Long>)history.getAll();
        refreshHistory();
        // The history is shown right away from preferences, and HistoryLoadTask is then started on
        // its own thread.
        new Thread(new HistoryLoadTask(this)).start();

        // Prompt suggestions are requested on every creation whenever the network is available, no
        // matter what state the hot-word cache is in.
        if (SearchNetUtils.isNetworkAvailable(this)) {
            Map<String, Object> params = new HashMap<String, Object>();
            String url = SearchNetUtils.buildRequestUrl(this, SearchNetUtils.getServer() + "themesearch/prompt.do", params);
            PromptResponseListener listener = new PromptResponseListener(this);
            PromptErrorListener errorListener = new PromptErrorListener(this);
            StringRequest request = new StringRequest(Request.Method.GET, url, listener, errorListener);
            requestQueue.add(request);
        }
    }

    @Override
    public final Uri getShareUri() {
        return ThemeDataManager.getInstance().getUri(this, false,
                291);
    }

    @Override
    public final void refreshLocalThemes() {
        // Does nothing until onCreate has created searchFragment; otherwise the current local
        // themes are appended to its items.
        if (searchFragment != null) {
            ArrayList<ThemeInfoModel> localThemes = ThemeDataManager.getInstance()
                    .getLocalThemes(this, true);
            searchFragment.appendItems(localThemes);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The soft keyboard is offered only when the input actually takes focus.
        if (searchInput.requestFocus()) {
            inputMethodManager.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    protected void onPause() {
        // Saved on every pause, so history survives even if the process is later killed without
        // onDestroy.
        SearchWordUtils.saveHistory(this, searchHistory);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view here, so the action is chosen by view id.
        final int id = v.getId();
        if (id == ViewIds.search_input) {
            searchInput.setCursorVisible(true);
        } else if (id == ViewIds.title_back) {
            finish();
        } else if (id == ViewIds.btn_next || id == ViewIds.next_text) {
            // refreshHotWords only adds chips, so the old ones are removed first; the redraw picks
            // a new random set.
            hotWordsLayout.removeAllViews();
            refreshHotWords();
        } else if (id == ViewIds.close_img) {
            searchInput.setText("");
            searchInput.setCursorVisible(true);
            inputMethodManager.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
        } else if (id == ViewIds.btn_round_back) {
            performSearch(searchInput.getText().toString());
        } else if (id == ViewIds.btn_delete || id == ViewIds.delete_text) {
            // Clearing needs confirmation in a dialog, and with no history no dialog opens.
            if (searchHistory == null || searchHistory.isEmpty()) {
                return;
            }

            MessageDialog messageDialog = new MessageDialog(this);
            messageDialog.setTitle(StringIds.empty_history_title);
            messageDialog.setMessage(StringIds.empty_history_msg);
            messageDialog.setButtonClickListener(new ClearHistoryListener(this, messageDialog));
            messageDialog.show();
        }
    }

    /**
     * Empty text only shows a toast. Otherwise the query is written back into the field with the
     * cursor at the end, stored in history, and passed to the results fragment, which becomes
     * visible.
     */
    final void performSearch(String search) {
        if (TextUtils.isEmpty(search)) {
            ThemeDataManager.getInstance().showToast(this, StringIds.search_input_empty);
            return;
        }

        searchInput.setText(search);
        searchInput.setSelection(search.length());
        searchInput.setCursorVisible(false);
        searchInput.clearFocus();

        // Drop the oldest entry once the history is full
        if (searchHistory.size() == 10) {
            // Scans all keys for the smallest timestamp. Example: {a=5, b=3, c=9} removes b.
            String minKey = "";
            Iterator<String> iter = searchHistory.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                if (!TextUtils.isEmpty(minKey)) {
                    if (searchHistory.get(key) < searchHistory.get(minKey)) {
                        minKey = key;
                    }
                } else {
                    minKey = key;
                }
            }
            searchHistory.remove(minKey);
        }

        long currentTimeMillis = System.currentTimeMillis();
        // put overwrites the timestamp of a repeated query, which moves it to the top of the
        // history rows.
        searchHistory.put(search, currentTimeMillis);
        refreshHistory();


        // The keyboard is hidden only while the input method is accepting text.
        if (inputMethodManager.isAcceptingText()) {
            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        emptyContainer.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        searchFragment.search(search);
    }

    /**
     * Rebuilds the history rows newest first. Entries are re-keyed by timestamp in a TreeMap and
     * read back in descending key order. Each row's click listener carries its own keyword.
     */
    private void refreshHistory() {
        TreeMap<Long, String> treeMap = new TreeMap<Long, String>();
        Set<Map.Entry<String, Long>> entrySet = searchHistory.entrySet();
        Iterator<Map.Entry<String, Long>> entryIterator = entrySet.iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<String, Long> entry = entryIterator.next();
            long time = entry.getValue();
            treeMap.put(Long.valueOf(time), entry.getKey());
        }

        historyLayout.removeAllViews();
        Set<Long> keys = treeMap.descendingKeySet();
        Iterator<Long> keyIter = keys.iterator();
        while (keyIter.hasNext()) {
            long longValue = keyIter.next();
            String keyword = treeMap.get(longValue);
            View contentView = inflater.inflate(LayoutIds.search_history_item, null);
            contentView.setOnClickListener(new HistoryItemClickListener(this, keyword));
            final TextView keywordText = (TextView)contentView.findViewById(ViewIds.keyword_text);
            keywordText.setText(treeMap.get(longValue));
            historyLayout.addView(contentView);
        }
    }

    /**
     * Spins refreshButton with search_anim, picks a random subset of words through
     * SearchWordUtils, and adds one colored chip for each. Because it only adds views, callers
     * replacing chips clear hotWordsLayout first, as onClick does.
     */
    final void refreshHotWords() {
        if (hotWords == null || hotWords.isEmpty()) {
            return;
        }

        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.search_anim);
        refreshButton.startAnimation(operatingAnim);
        ArrayList<Integer> indexes = SearchWordUtils.pickRandomIndexes(hotWords.size());
        ArrayList<String> pickedWords = SearchWordUtils.pickWords(hotWords, indexes);
        Random random = new Random();
        int colorId;
        // 5 is outside the index range 0–4, so the first chip may take any color.
        int previousColorId = 5;
        // One params object is shared by all chips: 10 px margins on top, bottom and left, and
        // none on the right.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = 10;
        layoutParams.topMargin = 10;
        layoutParams.leftMargin = 10;
        layoutParams.rightMargin = 0;
        for (String pickedWord : pickedWords) {
            TextView wordView = new TextView(this);
            wordView.setText(pickedWord);
            wordView.setLayoutParams(layoutParams);
            wordView.setPadding(20, 10, 20, 10);
            // Never repeat the previous word's color
            do {
                // With five colors a draw repeats the previous one 1 time in 5, so the loop
                // usually ends after one try.
                colorId = random.nextInt(colorCount);
            } while (colorId == previousColorId);
            previousColorId = colorId;
            wordView.setBackgroundColor(getResources().getColor(colors[colorId]));
            wordView.setTextColor(getResources().getColor(android.R.color.white));
            HotWordClickListener listener = new HotWordClickListener(this, pickedWord);
            wordView.setOnClickListener(listener);
            hotWordsLayout.addView(wordView);
        }
    }

    /**
     * Set when the activity object is constructed, before onCreate attaches it to searchInput.
     */
    private TextWatcher textWatcher = new SearchTextWatcher(this);

    /**
     * Parses CSV text into SearchWord entries, keeping only records with exactly three fields,
     * read as word, pinyin and type. Any exception or OutOfMemoryError stops parsing and returns
     * the words read so far, and the reader is closed whenever it was opened.
     */
    final ArrayList<SearchWord> parseSearchWords(String content) {
        ArrayList<SearchWord> words = new ArrayList<SearchWord>();
        CsvReader reader = null;
        try {
            reader = new CsvReader(content, Charset.forName("UTF-8"));
            while (reader.hasNext()) {
                String[] values = reader.readRecord();
                if (values.length == 3) {
                    SearchWord sw = new SearchWord(this);
                    sw.word = values[0];
                    sw.pinyin = values[1];
                    sw.type = values[2];
                    words.add(sw);
                }
            }
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        return words;
    }
}
