/*
 * Builds PostActivity from a PostModel extra made by start, where views sets the view counter and
 * photos sets how many of PHOTOS are used. The tests check the title, the linked text and its
 * colours, slider cycling and page count, and the counters. They also check that the post survives
 * recreation, what happens when a link is tapped, the open and share intents, and the slider tap
 * that opens PhotoActivity on the tapped photo.
 */
package ru.almefen.firstappalice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import ru.almefen.firstappalice.R;
import ru.almefen.firstappalice.model.PostModel;

@RunWith(RobolectricTestRunner.class)
public class PostActivityTest {

    /**
     * The first line becomes the title; the rest holds one hashtag and one URL for the link
     * checks.
     */
    private static final String TEXT = "Title line\nBody with #tag and https://example.org";
    private static final ArrayList<String> PHOTOS = new ArrayList<>(Arrays.asList("http://h/1.png", "http://h/2.png", "http://h/3.png"));

    private static ActivityController<PostActivity> start(int views, int photos) {
        PostModel post = new PostModel();
        post.setText(TEXT);
        post.setUrl("https://vk.com/wall-1_7");
        // setImages takes an ArrayList, so the subList view is copied into one.
        post.setImages(new ArrayList<>(PHOTOS.subList(0, photos)));
        post.setLikes(1234);
        post.setComments(56);
        post.setViews(views);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class);
        // setup runs the activity through create, start and resume, so its views are bound when it
        // returns.
        return Robolectric.buildActivity(PostActivity.class, intent.putExtra("post", post)).setup();
    }

    private static String text(PostActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The one link over the given part of the text, checked to be drawn in the given colour. */
    private static ClickableSpan link(PostActivity activity, String part, int color) {
        // Spans are looked up over the first character of part; TEXT offsets are valid because des
        // shows TEXT unchanged, as asserted at the start of the first test.
        ClickableSpan[] spans = ((Spanned) activity.des.getText()).getSpans(TEXT.indexOf(part), TEXT.indexOf(part) + 1, ClickableSpan.class);
        assertEquals(part, 1, spans.length);
        TextPaint paint = new TextPaint();
        // The link's colour is read by letting the span style a fresh paint.
        spans[0].updateDrawState(paint);
        assertEquals(activity.getResources().getColor(color), paint.getColor());
        return spans[0];
    }

    /** The slider's pages, counted by moving through them until the first comes back. */
    private static int pages(SliderLayout slider) {
        // The cap of 10 ends the loop if the position never returns. Example: with three photos
        // the position moves 0, 1, 2, 0, giving 3; with one photo it returns to 0 at once, giving
        // 1.
        int first = slider.getCurrentPosition(), pages = 0;
        do {
            slider.moveNextPosition(false);
            pages++;
        } while (slider.getCurrentPosition() != first && pages < 10);
        return pages;
    }

    @Test
    public void showsThePostWithLinksSliderAndCounters() throws InterruptedException {
        PostActivity activity = start(1234567, 3).get();

        assertEquals("Title line", activity.getSupportActionBar().getTitle().toString());
        assertEquals(TEXT, activity.des.getText().toString());
        link(activity, "#tag", R.color.hashtags_color);
        link(activity, "https://example.org", R.color.urls_color);
        assertEquals(View.VISIBLE, activity.indicator.getVisibility());
        // The slider's timer runs in real time and posts each move to the main looper.
        Thread.sleep(activity.getResources().getInteger(R.integer.images_cycle_delay) + 300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cycles", 1, activity.sliderView.getCurrentPosition());
        assertEquals(3, pages(activity.sliderView));
        assertEquals("1 234", text(activity, R.id.item_likes));
        assertEquals("56", text(activity, R.id.item_comments));
        // 1234567 views show as "1,23M", and 1234 likes above as "1 234".
        assertEquals("1,23M", text(activity, R.id.item_views));

        // One photo and 0 views: a single page, no indicator, and the views block is gone.
        activity = start(0, 1).get();
        assertEquals(1, pages(activity.sliderView));
        assertTrue(activity.indicator.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, activity.layoutViews.getVisibility());
    }

    @Test
    public void keepsThePostWhenRecreatedAndGoesBackUp() {
        // recreate destroys and rebuilds the activity, which must read the post again from the
        // intent.
        PostActivity activity = start(5, 1).recreate().get();
        assertEquals("Title line", activity.getSupportActionBar().getTitle().toString());
        assertEquals(TEXT, activity.des.getText().toString());

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksOpenTheTagAndTheUrlOrToastWhenNothingCan() {
        PostActivity activity = start(5, 1).get();

        // Tapping the "#tag" link opens hashtags_url followed by "tag", without the '#'.
        link(activity, "#tag", R.color.hashtags_color).onClick(activity.des);
        Intent tag = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tag.getAction());
        assertEquals(activity.getString(R.string.hashtags_url) + "tag", tag.getDataString());
        link(activity, "https://example.org", R.color.urls_color).onClick(activity.des);
        assertEquals("https://example.org", shadowOf(activity).getNextStartedActivity().getDataString());

        // From here on, Robolectric fails a start for any intent that no activity resolves, so the
        // URL tap starts nothing and must show a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        link(activity, "https://example.org", R.color.urls_color).onClick(activity.des);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
    }

    @Test
    public void openAndShareThePost() {
        PostActivity activity = start(5, 1).get();

        activity.btnOpen.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://vk.com/wall-1_7", open.getDataString());

        shadowOf(Looper.getMainLooper()).idle(); // the bindings drop a second click until then
        // Sharing sends TEXT as plain text with ACTION_SEND.
        activity.btnShare.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(TEXT, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sliderTapOpensTheViewerOnThatPhoto() {
        PostActivity activity = start(5, 3).get();
        // The slider is moved to position 1 first, so the tap must send item 1 along with the full
        // photo list.
        activity.sliderView.setCurrentPosition(1);

        activity.sliderView.getCurrentSlider().getView().performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PHOTOS, intent.getStringArrayListExtra("images"));
        assertEquals(1, intent.getIntExtra("item", -1));

        // PhotoActivity is built from the very intent the tap produced, so it must open on photo 1
        // of 3.
        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        ViewPager pager = photos.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
        photos.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(photos.isFinishing());
    }
}
