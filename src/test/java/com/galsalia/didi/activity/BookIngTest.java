/*
 * Robolectric tests that drive the venue booking list through its screens, with StubBackend reset
 * and its seed token stored before each test. Each test opens BookIngActivity with the booking
 * extra 3, waits on adapter contents, and checks both the rows shown and the requests StubBackend
 * logged. names and row read views after PageBridge lays the list out. pickCity plays the city
 * picker and feeds its result back by hand, because Robolectric only records the activities a
 * screen starts. The last test covers empty and unmatched searches and a token the backend
 * refuses.
 */
package com.galsalia.didi.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galsalia.didi.R;
import com.galsalia.didi.activity.booking.SearchActivity;
import com.galsalia.didi.activity.booking.SearchDetailActivity;
import com.galsalia.didi.activity.booking.SelectLocationActivity;
import com.galsalia.didi.activity.member.MainActivity;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Venue booking list (BookIngActivity, api/service source 3): sort, city picker
 * (SelectLocationActivity, api/service/bookingCity), keyword search (SearchActivity →
 * SearchDetailActivity) and opening a venue.
 */
@RunWith(RobolectricTestRunner.class)
public class BookIngTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubBackend.reset();
        // Every screen here is opened with this token stored. searchRefusalsAndAnExpiredSession
        // overwrites it to reach the logout path.
        SPUtil.put(app, "token", StubBackend.SEED_TOKEN);
        // location refused: the list is asked for around a fixed point
        SPUtil.put(app, "GPS", "no");
    }

    private static BookIngActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookIngActivity.class).putExtra("booking", "3");
        return Robolectric.buildActivity(BookIngActivity.class, intent).setup().get();
    }

    /** Venue names shown, in order (row 0 is the header with city and sort buttons). */
    static List<String> names(RecyclerView list) {
        PageBridge.laidOut(list);
        List<String> out = new ArrayList<>();
        // Starts at 1 to skip the header, so an adapter count of 5 yields four names, and a count
        // of 1 means no venue at all.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            out.add(((TextView) h.itemView.findViewById(R.id.book_deatil)).getText().toString());
        }
        return out;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        return PageBridge.laidOut(list).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void venuesOfTheCitySortByPriceAndOpenTheVenuePage() {
        BookIngActivity booking = open();
        RecyclerView list = booking.findViewById(R.id.swipe_target);
        // Five items are the header plus the four venues of the default city.
        Wait.until("venues", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        assertEquals("[朝阳高尔夫练习场, 海淀绿茵高尔夫俱乐部, 东城网球中心, 西城游泳馆]", names(list).toString());

        row(list, 0).itemView.findViewById(R.id.booking_tv_price).performClick();
        // The wait checks the new first name and not only the count, because the count is 5 both
        // before and after the price button re-sorts.
        Wait.until("sorted", () -> list.getAdapter().getItemCount() == 5 && "西城游泳馆".equals(names(list).get(0)));
        assertEquals("[西城游泳馆, 朝阳高尔夫练习场, 海淀绿茵高尔夫俱乐部, 东城网球中心]", names(list).toString());
        // lon=116.38 is the fixed point used while GPS is stored as no; ty=1 is the parameter
        // logged once the price button is tapped.
        assertTrue(StubBackend.requests().stream().anyMatch(r -> r.contains("api/service") && r.contains("ty=1") && r.contains("lon=116.38")));

        // After sorting, row 1 holds 西城游泳馆, so the details intent carries its id 4 with source 3.
        row(list, 1).itemView.performClick();
        Intent details = shadowOf(booking).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("3", details.getStringExtra("source"));
        assertEquals("4", details.getStringExtra("id"));
    }

    @Test
    public void anotherCityPickedReloadsTheListForIt() {
        BookIngActivity booking = open();
        RecyclerView list = booking.findViewById(R.id.swipe_target);
        Wait.until("venues", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        pickCity(booking, list, 1, "上海", "2");
        // A city without venues answers with the no-more-data toast and leaves only the header
        // row, a count of 1.
        Wait.until("reloaded", () -> "没有更多的数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StubBackend.requests().stream().anyMatch(r -> r.contains("api/service") && r.contains("did=2")));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("上海", ((TextView) row(list, 0).itemView.findViewById(R.id.booking_tv_city)).getText().toString());

        // a pull-up asks for page 2; the city picked next starts again at page 1
        ((SwipeToLoadLayout) booking.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        // setLoadingMore(true) triggers the load-more call; the log must show page=2 together with
        // did=2.
        Wait.until("page 2", () -> StubBackend.requests().stream().anyMatch(r -> r.contains("did=2") && r.contains("page=2")));
        pickCity(booking, list, 0, "北京", "1");
        // Five items again, with the same four names as at the start.
        Wait.until("北京 again", () -> list.getAdapter().getItemCount() == 5);
        assertEquals("[朝阳高尔夫练习场, 海淀绿茵高尔夫俱乐部, 东城网球中心, 西城游泳馆]", names(list).toString());
    }

    /** Opens the city picker from the list's header, picks the city in the given row and hands it back. */
    private static void pickCity(BookIngActivity booking, RecyclerView list, int position, String name, String id) {
        // The city label sits in the header row, position 0.
        row(list, 0).itemView.findViewById(R.id.booking_tv_city).performClick();
        // The picker is started for a result, so its intent comes from the for-result queue, not
        // the plain started-activity queue.
        ShadowActivity.IntentForResult pick = shadowOf(booking).getNextStartedActivityForResult();
        assertEquals(SelectLocationActivity.class.getName(), pick.intent.getComponent().getClassName());

        SelectLocationActivity cities = Robolectric.buildActivity(SelectLocationActivity.class, pick.intent).setup().get();
        RecyclerView grid = cities.findViewById(R.id.selevt_city_list);
        // The grid is expected to hold three cities, and the caller's position, name and id must
        // match one of them; for example, row 1 is 上海 with id 2.
        Wait.until("cities", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        TextView city = row(grid, position).itemView.findViewById(R.id.city_tv);
        assertEquals(name, city.getText().toString());
        city.performClick();
        assertTrue(cities.isFinishing());
        assertEquals(200, shadowOf(cities).getResultCode());
        assertEquals(id, shadowOf(cities).getResultIntent().getStringExtra("city_id"));
        // Robolectric does not pass results between activities, so the picker's result intent is
        // handed to the booking screen with the same code 200.
        shadowOf(booking).receiveResult(pick.intent, 200, shadowOf(cities).getResultIntent());
    }

    @Test
    public void searchShowsTheMatchingVenues() {
        BookIngActivity booking = open();
        booking.findViewById(R.id.book_sousuo).performClick();
        Intent toSearch = shadowOf(booking).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("网球");
        search.findViewById(R.id.iv_search).performClick();
        // The click does not start the results screen at once, so the test waits until a start is
        // recorded.
        Wait.until("found", () -> shadowOf(search).peekNextStartedActivity() != null);
        Intent toResults = shadowOf(search).getNextStartedActivity();
        assertEquals("网球", toResults.getStringExtra("title"));

        SearchDetailActivity results = Robolectric.buildActivity(SearchDetailActivity.class, toResults).setup().get();
        assertEquals("网球", ((TextView) results.findViewById(R.id.tv_cancel_search)).getText().toString());
        RecyclerView list = results.findViewById(R.id.swipe_target);
        // Two items: the header and the one venue matching 网球.
        Wait.until("results", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("[东城网球中心]", names(list).toString());
    }

    @Test
    public void searchRefusalsAndAnExpiredSession() {
        Intent intent = new Intent(app, SearchActivity.class).putExtra("booking", "3");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // With the field empty, the search is refused at once with a toast, so no wait is needed.
        search.findViewById(R.id.iv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_search)).setText("冰球");
        search.findViewById(R.id.iv_search).performClick();
        // A keyword with no venues only shows a toast, and the search screen stays open.
        Wait.until("nothing found", () -> "没有搜索到相关场馆".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(search.isFinishing());

        SPUtil.put(app, "token", "expired-token");
        BookIngActivity booking = open();
        // With a refused token, the list screen finishes itself, starts MainActivity and empties
        // the stored token.
        Wait.until("logged out", booking::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(booking).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SPUtil.get(app, "token", ""));
    }
}
