/*
 * Binds PostModel entries to RecyclerView rows and drives paging from the scroll position. The
 * constructor attaches a scroll listener that calls the load-more listener once the last visible
 * row comes within visibleThreshold of the end. It then sets isLoading, which blocks further calls
 * until setLoaded clears it. Rows with content are filled from the model, and resource booleans
 * decide which counters, and whether the divider and button bar, appear. The click listener is
 * static, so it is shared by every Adapter instance.
 */
package ru.almefen.firstappalice.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ru.almefen.firstappalice.OnLoadMoreListener;
import ru.almefen.firstappalice.R;
import ru.almefen.firstappalice.model.PostModel;

/**
 * Feeds a list of posts to a RecyclerView, where a null entry in the list stands for a loading
 * row at that position. Pulls the next page when the user scrolls near the end.
 */
public class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<PostModel> items;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Static, so a listener set through any Adapter replaces the one used by every ItemHolder of
     * every Adapter.
     */
    private static ClickListener clickListener;

    /**
     * True from the moment a load is triggered until setLoaded is called, and while true,
     * scrolling triggers nothing.
     */
    private boolean isLoading;
    /**
     * Rows left past the last visible one at which the next page is requested.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private Activity activity;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public Adapter(RecyclerView recyclerView, ArrayList<PostModel> items, Activity activity) {
        this.items = items;
        this.activity = activity;
        // The recycler view must already have a LinearLayoutManager set, or this cast throws
        // ClassCastException.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        recyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView,
                                           int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        // With 20 items and last visible position 15, 20 <= 15 + 5 triggers a
                        // load; at position 14 it does not, since 20 > 19.
                        if (!isLoading
                                && totalItemCount <= (lastVisibleItem
                                + visibleThreshold)) {
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                            }
                            // isLoading is set even when no listener is registered, so loading
                            // stays blocked until setLoaded.
                            isLoading = true;
                        }
                    }
                });
    }

    public PostModel getItem(int position) {
        return items.get(position);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the position of the loading row.
        return items.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post, parent, false);
            return new ItemHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
        // getItemViewType yields only the two types above, so this line is not reached through it.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            PostModel model = items.get(position);
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.title.setText(model.getTitle());
            itemHolder.des.setText(model.getDes());
            // count ends above 2 only when likes, comments and views are all hidden: it starts at
            // 1, a shown likes counter takes 1 off, and each hidden comments or views counter adds
            // 1. With likes shown and the other two hidden it is 1 - 1 + 1 + 1 = 2, so the line
            // and buttons still show.
            int count = 1;
            // The image view is made visible and loaded by Glide only when the model has an image.
            if (model.getImage() != null) {
                itemHolder.img.setVisibility(View.VISIBLE);
                Glide.with(activity).load(model.getImage()).into(itemHolder.img);
            }
            // When the grid_view resource is true, the three counters get the smaller
            // device-default text style.
            if (activity.getResources().getBoolean(R.bool.grid_view)) {
                // API 23 and later use the single-argument setTextAppearance; older versions take
                // the overload that needs a Context.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    itemHolder.likes.setTextAppearance(android.R.style.TextAppearance_DeviceDefault_Small);
                    itemHolder.comments.setTextAppearance(android.R.style.TextAppearance_DeviceDefault_Small);
                    itemHolder.views.setTextAppearance(android.R.style.TextAppearance_DeviceDefault_Small);
                }
                else {
                    itemHolder.likes.setTextAppearance(activity, android.R.style.TextAppearance_DeviceDefault_Small);
                    itemHolder.comments.setTextAppearance(activity, android.R.style.TextAppearance_DeviceDefault_Small);
                    itemHolder.views.setTextAppearance(activity, android.R.style.TextAppearance_DeviceDefault_Small);
                }
            }
            if (activity.getResources().getBoolean(R.bool.post_likes)) {
                itemHolder.likes.setText(Constructor.intDefine(model.getLikes()));
                count--;
            }
            else {
                itemHolder.likesImg.setVisibility(View.GONE);
                itemHolder.likes.setVisibility(View.GONE);
            }
            if (activity.getResources().getBoolean(R.bool.post_comments)) {
                itemHolder.comments.setText(Constructor.intDefine(model.getComments()));
            } else {
                itemHolder.commentsImg.setVisibility(View.GONE);
                itemHolder.comments.setVisibility(View.GONE);
                count++;
            }
            // The views row shows only if the resource allows it and the count is nonzero; posts
            // that had no views data carry 0 here.
            if (activity.getResources().getBoolean(R.bool.post_views) && model.getViews() != 0) {
                itemHolder.layoutViews.setVisibility(View.VISIBLE);
                itemHolder.views.setText(Constructor.intDefine(model.getViews()));
            } else {
                itemHolder.layoutViews.setVisibility(View.GONE);
                count++;
            }
            if (count>2) {
                itemHolder.line.setVisibility(View.GONE);
                itemHolder.buttons.setVisibility(View.GONE);
            } else {
                itemHolder.line.setVisibility(View.VISIBLE);
                itemHolder.buttons.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return items != null ? items.size() : 0;
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        Adapter.clickListener = clickListener;
    }

    /**
     * Call once a requested page has been handled, so the scroll listener can trigger the next
     * load.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Inner class holding one post row; its fields are assigned by ButterKnife.bind.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.item_title)
        TextView title;
        @BindView(R.id.item_des)
        TextView des;
        @BindView(R.id.item_img)
        ImageView img;
        @BindView(R.id.item_likes_img)
        ImageView likesImg;
        @BindView(R.id.item_comments_img)
        ImageView commentsImg;
        @BindView(R.id.item_views_img)
        ImageView viewsImg;
        @BindView(R.id.item_likes)
        TextView likes;
        @BindView(R.id.item_comments)
        TextView comments;
        @BindView(R.id.item_views)
        TextView views;
        @BindView(R.id.layout_views)
        LinearLayout layoutViews;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.buttons)
        LinearLayout buttons;

        public ItemHolder(View view) {
            super(view);
            Context context = view.getContext();
            // Binding must happen before the color filters below, since the image fields stay null
            // until bound.
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            // The likes icon is tinted with the accent color, while the comments and views icons
            // get the primary color.
            likesImg.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent));
            commentsImg.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary));
            viewsImg.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary));
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION while the adapter has pending
            // updates.
            clickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    /**
     * Row shown for a null entry: an indeterminate progress bar from item_loading.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Receives the adapter position and the clicked row view.
     */
    public interface ClickListener {
        void onItemClick(int position, View v);
    }
}
