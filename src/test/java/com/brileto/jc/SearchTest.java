/*
 * Exercises course search from the home page's search bar. setUp logs PHONE1 in and keeps the
 * Home2Fragment's view, and openSearch() taps its search bar, follows SearchActivity and waits for
 * the hot words. search() types a word and fires the keyboard's search action. history() opens a
 * fresh search screen to read the saved words, so the history outlives each screen. The tests
 * cover hot words, paged results, opening courses, and the history's order, de-duplication, cap of
 * eight and clearing.
 */
package com.brileto.jc;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brileto.jc.ui.activity.CurriculumSynopsis2Activity;
import com.brileto.jc.ui.activity.CurriculumSynopsisActivity;
import com.brileto.jc.ui.activity.MainActivity;
import com.brileto.jc.ui.activity.SearchActivity;
import com.brileto.jc.ui.fragment.Home2Fragment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.brileto.jc.Screens.*;
import static org.junit.Assert.*;

/** Searching courses from the home search bar (J15), against the stand-in server. */
@RunWith(AppTestRunner.class)
public class SearchTest {
    private View home;

    @Before
    public void setUp() {
        server().reset();
        MainActivity main = login(PHONE1);
        // If no fragment is a Home2Fragment, home stays null and openSearch fails on it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof Home2Fragment) home = f.getView();
    }

    @Test
    public void searchShowsHotWordsPagesResultsOpensACourseAndKeepsTheWord() {
        SearchActivity search = openSearch();
        // The hot list alternates rank and word, so its first six texts are three ranked words.
        assertEquals(Arrays.asList("1", "种植", "2", "烹饪", "3", "收纳"), texts(search.findViewById(R.id.search_default_hot)).subList(0, 6));
        search(search, "劳动");
        RecyclerView results = search.findViewById(R.id.recycler);
        waitFor(() -> results.getAdapter().getItemCount() == 10);
        assertEquals(Arrays.asList("编织中国结", "编织", "共2讲"), texts(results).subList(0, 3));
        View refresh = search.findViewById(R.id.refreshLayout);
        // Load-more fires only from the list's end, so the list is scrolled to the last of the
        // first 10 rows before the upward drag of 60% of the layout's height.
        results.scrollToPosition(9); // to the end, then pull up
        idle();
        swipe(refresh, -0.6f);
        waitFor(() -> results.getAdapter().getItemCount() == 12);
        results.scrollToPosition(11);
        waitFor(() -> texts(results).contains("整理房间小能手"));
        // With all 12 results in, another pull shows the no-more-data footer and adds nothing.
        swipe(refresh, -0.6f); // both pages are in: paging stops
        assertTrue(texts(refresh).contains("没有更多数据了"));
        assertEquals(12, results.getAdapter().getItemCount());

        click(results.getLayoutManager().findViewByPosition(10));
        // The two rows open different screens: CurriculumSynopsis2Activity with of1, and
        // CurriculumSynopsisActivity with co1.
        assertEquals("of1", follow(CurriculumSynopsis2Activity.class).getIntent().getStringExtra("curriculumId"));
        click(results.getLayoutManager().findViewByPosition(11));
        assertEquals("co1", follow(CurriculumSynopsisActivity.class).getIntent().getStringExtra("curriculumId"));

        search.finish();
        SearchActivity again = openSearch();
        // A reopened screen shows the word as the only history entry and also among the hot words.
        assertEquals(Arrays.asList("劳动"), texts(again.findViewById(R.id.search_default_record)));
        assertTrue(texts(again.findViewById(R.id.search_default_hot)).contains("劳动"));
        click(again.findViewById(R.id.search_default_record).findViewById(R.id.sdr_content));
        RecyclerView results2 = again.findViewById(R.id.recycler);
        waitFor(() -> results2.getAdapter().getItemCount() == 10);
    }

    @Test
    public void anEmptyWordDoesNothingAndHistoryKeepsTheNewestEightOnceEach() {
        SearchActivity search = openSearch();
        // With io work on the trampoline, any request the blank word started would finish inside
        // idle(). The count of 0 below therefore means no search ran, not one still pending.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline()); // a request would be answered by idle()
        try {
            search(search, "   ");
            idle();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recycler)).getAdapter().getItemCount());
        // Eleven distinct words leave only the newest eight, newest first: 词11 down to 词4.
        for (int i = 1; i <= 11; i++) search(search, "词" + i);
        search.finish();
        assertEquals(words(11, 10, 9, 8, 7, 6, 5, 4), history());

        SearchActivity again = openSearch();
        // Searching a saved word moves it to the front instead of adding it twice, so 词5 leaves
        // its place between 词6 and 词4.
        search(again, "词5");
        again.finish();
        assertEquals(words(5, 11, 10, 9, 8, 7, 6, 4), history());

        SearchActivity third = openSearch();
        // Clearing empties both the list on screen and the stored history, as the later screen in
        // history() shows.
        click(third.findViewById(R.id.search_default_clear));
        assertEquals(new ArrayList<>(), texts(third.findViewById(R.id.search_default_record)));
        third.finish();
        assertEquals(new ArrayList<>(), history());
    }

    private SearchActivity openSearch() {
        click(home.findViewById(R.id.rrl_shearch_container));
        SearchActivity search = follow(SearchActivity.class);
        waitFor(() -> texts(search.findViewById(R.id.search_default_hot)).size() > 0);
        return search;
    }

    /** The history words the search screen shows when opened. */
    private List<String> history() {
        SearchActivity search = openSearch();
        List<String> shown = texts(search.findViewById(R.id.search_default_record));
        search.finish();
        return shown;
    }

    private static List<String> words(int... numbers) {
        List<String> words = new ArrayList<>();
        for (int n : numbers) words.add("词" + n);
        return words;
    }

    /** Types the word and presses the keyboard's search key. */
    private static void search(SearchActivity search, String word) {
        EditText field = search.findViewById(R.id.ret_search_text);
        field.setText(word);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }
}
