/*
 * Runs MainActivity against the server process that StandIn starts once for the whole class. Each
 * test builds a fresh activity and waits until the first page has arrived and been laid out. The
 * tests then check the kept titles and row binding, paging to the wall's end, row recycling,
 * opening a post, and getBanner's full-URL request.
 */
package ru.almefen.firstappalice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.almefen.firstappalice.Banner;
import ru.almefen.firstappalice.R;
import ru.almefen.firstappalice.StandIn;
import ru.almefen.firstappalice.model.PostModel;
import ru.almefen.firstappalice.util.Adapter;

/** The feed on the VK API stand-in's wall: posts 121 down to 101, ten a page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Process standIn;
    private MainActivity activity;
    private RecyclerView list;
    private Adapter adapter;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.destroy();
    }

    private void startFeed() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.list);
        adapter = (Adapter) list.getAdapter();
        // The count check comes first, so settled never indexes an empty list.
        StandIn.await(() -> adapter.getItemCount() > 0 && settled());
    }

    /** No page is being asked (no loading row at the end) and the list is laid out. */
    private boolean settled() {
        // A null last item is the loading row, meaning a page is still being asked.
        return adapter.getItem(adapter.getItemCount() - 1) != null
                && !list.hasPendingAdapterUpdates() && !list.isLayoutRequested();
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) titles.add(adapter.getItem(i).getTitle());
        return titles;
    }

    /** The posts from newest to oldest that the feed keeps: 121 is pinned, 118 an ad, 115 a repost,
     * 112 too short, 109 without photos. */
    private static List<String> kept(int newest, int oldest) {
        List<String> titles = new ArrayList<>();
        for (int id = newest; id >= oldest; id--) {
            // Example: kept(121, 112) gives Post 120, 119, 117, 116, 114 and 113, the six titles
            // that startListsTheKeptPosts compares.
            if (id != 121 && id != 118 && id != 115 && id != 112 && id != 109) titles.add("Post " + id);
        }
        return titles;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void startListsTheKeptPosts() throws InterruptedException {
        startFeed();

        // Only the first six are compared, because the start can load more than one page.
        assertEquals(kept(121, 112), titles().subList(0, 6));
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Post 120", text(row, R.id.item_title));
        assertEquals("News 120 #news120 https://vk.com", text(row, R.id.item_des));
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_img).getVisibility());
        assertEquals("360", text(row, R.id.item_likes));
        assertEquals("4 800", text(row, R.id.item_views));
        assertEquals("http://127.0.0.1:8089/photo/p120.png", adapter.getItem(0).getImage());
        assertEquals("https://vk.com/wall-1_120", adapter.getItem(0).getUrl());
    }

    @Test
    public void scrollingToTheEndLoadsEachNextPageUntilTheWallEnds() throws InterruptedException {
        startFeed();
        final List<Integer> loadingRows = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int position, int count) {
                // Only nulls are recorded, so the list collects the positions where onLoadMore
                // inserted a loading row.
                if (adapter.getItem(position) == null) loadingRows.add(position);
            }
        });

        // Three scrolls to the last row, each waiting until the page has arrived, reach the oldest
        // post, 101.
        for (int scroll = 0; scroll < 3; scroll++) {
            list.scrollToPosition(adapter.getItemCount() - 1);
            StandIn.await(this::settled);
        }
        assertEquals(kept(121, 101), titles());
        // The start fills the screen with two pages; the third shows a loading row, the wall's end none.
        assertEquals(1, loadingRows.size());
        // The largest size of each photo: 2560, 604 alone, then 1280 over 807
        PostModel three = adapter.getItem(titles().indexOf("Post 106"));
        assertEquals(List.of("http://127.0.0.1:8089/photo/a2560.png", "http://127.0.0.1:8089/photo/b604.png",
                "http://127.0.0.1:8089/photo/c1280.png"), three.getImages());
    }

    @Test
    public void aRowRecycledFromAPostWithNoViewsShowsTheNextPostsViews() throws InterruptedException {
        startFeed();
        // A holder is made and bound by hand, so one view is bound to Post 103 and then to Post
        // 102 without layout in between.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);

        adapter.onBindViewHolder(holder, titles().indexOf("Post 103"));
        adapter.onBindViewHolder(holder, titles().indexOf("Post 102"));
        // Binding Post 102 must make the views block visible again after Post 103 had no views.
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.layout_views).getVisibility());
        assertEquals("1,23M", text(holder.itemView, R.id.item_views));
    }

    @Test
    public void tappingARowOpensItsPost() throws InterruptedException {
        startFeed();

        // Position 1 is Post 119, since 121 is dropped and 120 is at position 0.
        list.getLayoutManager().findViewByPosition(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Post 119", ((PostModel) intent.getParcelableExtra("post")).getTitle());
    }

    @Test
    public void getBannerAsksTheFullUrlGiven() throws Exception {
        startFeed();
        List<String> asked = new ArrayList<>();
        // Port 0 lets the system pick a free port; the handler records each request URI.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            // The length 2 matches the two bytes of "{}".
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ads/banner.json?place=feed";
        assertTrue(activity.api.getBanner(url).execute().body() instanceof Banner);
        server.stop(0);
        // The path and query are asked exactly as given, so the full URL replaces the base URL.
        assertEquals(List.of("/ads/banner.json?place=feed"), asked);
    }
}
