/*
 * Shows a group's wall as a scrolling feed, one page of wall items per request, through a Retrofit
 * client built from string resources. onCreate loads the first page. After that, the Adapter's
 * load-more callback appends a null loading row and asks for the next page. Both callbacks of
 * loadPage remove that row before anything else. offset and count are shared by those callbacks
 * and decide whether another page is asked.
 */
package ru.almefen.firstappalice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.almefen.firstappalice.OnLoadMoreListener;
import ru.almefen.firstappalice.R;
import ru.almefen.firstappalice.model.PostModel;
import ru.almefen.firstappalice.model.Post;
import ru.almefen.firstappalice.util.Adapter;
import ru.almefen.firstappalice.util.Api;
import ru.almefen.firstappalice.util.Constructor;
import ru.almefen.firstappalice.util.Showman;

/**
 * The launcher: the group's wall as a feed, a page at a time, from the API that the settings name.
 * A null item in the list is the loading row while the next page is asked.
 */
public class MainActivity extends AppCompatActivity {

    private final ArrayList<PostModel> posts = new ArrayList<>();
    private Adapter adapter;
    /**
     * Package-private: MainActivityTest in the same package calls getBanner through it.
     */
    Api api;
    /** Wall items asked so far, and all on the wall (known after the first answer). */
    private int offset, count = Integer.MAX_VALUE;

    /**
     * count starts at Integer.MAX_VALUE so the guard in onLoadMore passes until the first answer
     * gives the real total.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        api = new Retrofit.Builder()
                .baseUrl(getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);

        RecyclerView recyclerView = findViewById(R.id.list);
        // The R.bool.grid_view resource picks a two-column grid over a single-column list.
        recyclerView.setLayoutManager(getResources().getBoolean(R.bool.grid_view)
                ? new GridLayoutManager(this, 2) : new LinearLayoutManager(this));
        adapter = new Adapter(recyclerView, posts, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new Adapter.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The tapped PostModel travels as the Parcelable extra "post", which PostActivity
                // reads back.
                startActivity(new Intent(MainActivity.this, PostActivity.class)
                        .putExtra("post", adapter.getItem(position)));
            }
        });
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Stops paging once the items asked reach the wall's total. Example: with page
                // size 10 and count 21, offset goes 10, 20, 30, and after the third page 30 >= 21
                // asks no more.
                if (offset >= count) return;
                // The null is added and announced before the request, so the loading row shows
                // while waiting; removeLoadingRow takes it out on either outcome.
                posts.add(null);
                adapter.notifyItemInserted(posts.size() - 1);
                loadPage();
            }
        });
        // The first page is asked without a loading row, so a failed start leaves the list empty.
        loadPage();
    }

    private void loadPage() {
        // Read once and kept final, so the request and the offset step in onResponse use the same
        // size.
        final int pageSize = getResources().getInteger(R.integer.page_size);
        api.wallGet(getResources().getInteger(R.integer.owner_id), offset, pageSize,
                getString(R.string.wall_filter), getString(R.string.access_token),
                Double.parseDouble(getString(R.string.api_version))).enqueue(new Callback<Post>() {
            @Override
            public void onResponse(Call<Post> call, Response<Post> response) {
                Post post = response.body();
                // A null body or a body without "response" goes to onFailure, so both share the
                // alert. Example: HTTP 200 with an error object gives "No response: HTTP 200".
                if (post == null || post.response == null) {
                    onFailure(call, new Exception("No response: HTTP " + response.code()));
                    return;
                }
                // The loading row is removed first so the new page follows the last real post, not
                // the null.
                removeLoadingRow();
                // offset counts wall items asked, so it moves by the page size even when
                // Constructor.define keeps fewer posts than it got.
                offset += pageSize;
                count = post.response.count;
                posts.addAll(Constructor.define(MainActivity.this, post.response.items));
                adapter.notifyDataSetChanged();
                adapter.setLoaded();
            }

            @Override
            public void onFailure(Call<Post> call, Throwable t) {
                // offset is left unchanged, so the next load-more asks the same page again.
                removeLoadingRow();
                adapter.notifyDataSetChanged();
                adapter.setLoaded();
                Showman.error(String.valueOf(t));
                Showman.alert(MainActivity.this, null, getString(R.string.load_error));
            }
        });
    }

    private void removeLoadingRow() {
        // Only a trailing null is removed; an empty list or a real last post is left as it is.
        if (!posts.isEmpty() && posts.get(posts.size() - 1) == null) posts.remove(posts.size() - 1);
    }
}
