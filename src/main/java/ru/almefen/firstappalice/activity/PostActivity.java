/*
 * Displays a single post received as a parcelable under the key "post", taken from the saved
 * instance state or from the launching intent's extras. onCreate binds the views through
 * ButterKnife, then fills in the title, the auto-linked text, an image slider and the likes,
 * comments and views counters. A boolean resource decides whether each optional block is shown.
 * Hashtag and URL clicks, the open and share buttons, and slider taps all start other activities
 * using the same post field, so every handler depends on onCreate having set it first.
 */
package ru.almefen.firstappalice.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;
import com.luseen.autolinklibrary.AutoLinkTextView;

import ru.almefen.firstappalice.R;
import ru.almefen.firstappalice.model.PostModel;
import ru.almefen.firstappalice.util.Constructor;
import ru.almefen.firstappalice.util.Showman;

/**
 * Shows one post: title as the screen title, auto-linked text, an image slider and optional
 * counters. Each optional block is shown or hidden by a boolean resource.
 */
public class PostActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener {

    @BindView(R.id.item_des)
    AutoLinkTextView des;
    @BindView(R.id.image_slider)
    SliderLayout sliderView;
    @BindView(R.id.custom_indicator)
    PagerIndicator indicator;
    @BindView(R.id.item_likes)
    TextView itemLikes;
    @BindView(R.id.item_comments)
    TextView itemComments;
    @BindView(R.id.item_views)
    TextView itemViews;
    @BindView(R.id.layout_views)
    LinearLayout layoutViews;
    @BindView(R.id.layout_comments)
    LinearLayout layoutComments;
    @BindView(R.id.btnOpen)
    Button btnOpen;
    @BindView(R.id.btnShare)
    Button btnShare;
    @BindView(R.id.item_likes_img)
    ImageView itemLikesImg;
    @BindView(R.id.item_comments_img)
    ImageView itemCommentsImg;
    @BindView(R.id.item_views_img)
    ImageView itemViewsImg;

    /**
     * Set once in onCreate and read by every click handler. onSaveInstanceState saves it so that a
     * recreated activity restores the same post.
     */
    PostModel post;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads back, so the two places must change together.
        outState.putParcelable("post", post);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        // Must run after setContentView, because binding looks up the views in the inflated
        // layout; the bound fields stay null until this call.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Saved state takes priority over the intent, so after recreation the restored post is
        // shown even though the launching intent is still present.
        if (savedInstanceState != null)
            post = savedInstanceState.getParcelable("post");
        else if (getIntent()!=null)
            post = getIntent().getExtras().getParcelable("post");

        if (!getResources().getBoolean(R.bool.btn_open_url)) btnOpen.setVisibility(View.GONE);
        if (!getResources().getBoolean(R.bool.btn_share)) btnShare.setVisibility(View.GONE);

        boolean hashtags_allowed = getResources().getBoolean(R.bool.hashtags);
        boolean urls_allowed = getResources().getBoolean(R.bool.urls);
        // When both modes are allowed they are added in one call. When neither is allowed, no mode
        // is added and the text shows without links.
        if (hashtags_allowed && urls_allowed)
            des.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_URL);
        else if (hashtags_allowed)
            des.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG);
        else if (urls_allowed)
            des.addAutoLinkMode(AutoLinkMode.MODE_URL);


        // Colours are set for both modes, whatever the flags above decided.
        des.setHashtagModeColor(ContextCompat.getColor(PostActivity.this, R.color.hashtags_color));
        des.setUrlModeColor(ContextCompat.getColor(PostActivity.this, R.color.urls_color));

        setTitle(post.getTitle());
        des.setAutoLinkText(post.getText());
        // The listener receives the mode of the clicked link and its matched text s, and each mode
        // goes to a different branch.
        des.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
            @Override
            public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String s) {
                if (autoLinkMode == AutoLinkMode.MODE_HASHTAG) {
                    String hashtags_url = getResources().getString(R.string.hashtags_url);
                    // Drops the first two characters of the clicked text and appends the rest to
                    // the base URL from resources. For a clicked text of seven characters, the
                    // last five are appended.
                    hashtags_url += s.substring(2);
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(hashtags_url));
                    startActivity(intent);
                } else {
                    // A failing startActivity, for example when no app can handle the link, is
                    // logged and reported with a toast instead of ending the activity.
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                        startActivity(intent);
                    } catch (Exception e) {
                        Showman.log(e.getMessage());
                        Showman.toast(PostActivity.this,
                                "\u041e\u0448\u0438\u0431\u043a\u0430! \u041d\u0435\u0447\u0435\u043c \u043e\u0442\u043a\u0440\u044b\u0442\u044c \u0441\u0441\u044b\u043b\u043a\u0443!");
                    }
                }
            }
        });

        Showman.log(post.getImages().size());
        // Each image URL becomes one slide, cropped to fill, with this activity as its click
        // listener. The loop variable shadows the field, which is why the field is reached through
        // this.sliderView.
        for (String url : post.getImages()) {
            DefaultSliderView sliderView = new DefaultSliderView(this);
            sliderView.setScaleType(BaseSliderView.ScaleType.CenterCrop);
            sliderView.image(url);
            sliderView.setOnSliderClickListener(this);
            this.sliderView.addSlider(sliderView);
        }
        this.sliderView.setPresetTransformer(SliderLayout.Transformer.Default);
        this.sliderView.setCustomIndicator(indicator);

        // Auto-cycling and the indicator are enabled only for two or more images, with the delay
        // and duration read from integer resources. With one image or none, cycling is stopped and
        // the indicator is hidden.
        if (post.getImages().size()>1) {
            this.sliderView.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
            this.sliderView.setCurrentPosition(0);
            this.sliderView.startAutoCycle(getResources().getInteger(R.integer.images_cycle_delay),
                            getResources().getInteger(R.integer.images_cycle_duration), true);
            this.sliderView.setEnabled(true);
        } else {
            this.sliderView.stopAutoCycle();
            this.sliderView.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
            // a single image must not be animated when swiped
            this.sliderView.setPagerTransformer(false, new BaseTransformer() {
                @Override
                protected void onTransform(View view, float v) {

                }
            });
        }

        // The likes icon is tinted with the accent colour and the other two icons with the primary
        // colour.
        itemLikesImg.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent));
        itemCommentsImg.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary));
        itemViewsImg.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary));

        // When a counter is switched off by its resource, both its text and its icon are hidden.
        // Otherwise the count is formatted through Constructor.intDefine.
        if (!getResources().getBoolean(R.bool.post_likes)) {
            itemLikes.setVisibility(View.GONE);
            itemLikesImg.setVisibility(View.GONE);
        } else itemLikes.setText(Constructor.intDefine(post.getLikes()));

        if (!getResources().getBoolean(R.bool.post_comments)) {
            itemComments.setVisibility(View.GONE);
            itemCommentsImg.setVisibility(View.GONE);
        } else itemComments.setText(Constructor.intDefine(post.getComments()));

        // The whole views row is hidden both when the resource disables it and when the post has
        // zero views, so a count of 0 is never displayed.
        if (!getResources().getBoolean(R.bool.post_views)) {
            layoutViews.setVisibility(View.GONE);
        } else {
            if (post.getViews() != 0) itemViews.setText(Constructor.intDefine(post.getViews()));
            else layoutViews.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.btnOpen, R.id.btnShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnOpen:
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(post.getUrl()));
                startActivity(i);
                break;
            case R.id.btnShare:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, post.getTitle() + "\n" + post.getDes());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        if (getResources().getBoolean(R.bool.photo_view)) {
            Intent i = new Intent(PostActivity.this, PhotoActivity.class);
            i.putStringArrayListExtra("images", post.getImages());
            i.putExtra("item", sliderView.getCurrentPosition());
            startActivity(i);
        }
    }
}
