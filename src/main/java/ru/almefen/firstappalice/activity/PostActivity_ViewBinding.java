/*
 * Connects the views in PostActivity's layout to its fields and routes clicks on the open and
 * share buttons to onViewClicked. The constructor looks up each view by id within the given source
 * view and keeps the two button views so that unbind can detach their listeners. unbind clears
 * every bound field, removes both listeners and drops the target, so a second call throws.
 */
package ru.almefen.firstappalice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.luseen.autolinklibrary.AutoLinkTextView;

import ru.almefen.firstappalice.R;

public class PostActivity_ViewBinding<T extends PostActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the listener set on the open button.
   */
  private View view2131165240;

  /**
   * Kept only so that unbind can remove the listener set on the share button.
   */
  private View view2131165241;

  @UiThread
  public PostActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.des = Utils.findRequiredViewAsType(source, R.id.item_des, "field 'des'", AutoLinkTextView.class);
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.image_slider, "field 'sliderView'", SliderLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.custom_indicator, "field 'indicator'", PagerIndicator.class);
    target.itemLikes = Utils.findRequiredViewAsType(source, R.id.item_likes, "field 'itemLikes'", TextView.class);
    target.itemComments = Utils.findRequiredViewAsType(source, R.id.item_comments, "field 'itemComments'", TextView.class);
    target.itemViews = Utils.findRequiredViewAsType(source, R.id.item_views, "field 'itemViews'", TextView.class);
    target.layoutViews = Utils.findRequiredViewAsType(source, R.id.layout_views, "field 'layoutViews'", LinearLayout.class);
    target.layoutComments = Utils.findRequiredViewAsType(source, R.id.layout_comments, "field 'layoutComments'", LinearLayout.class);
    // The open button is looked up once as a plain View and then cast, so one reference serves for
    // the field, the listener and the stored copy.
    view = Utils.findRequiredView(source, R.id.btnOpen, "field 'btnOpen' and method 'onViewClicked'");
    target.btnOpen = Utils.castView(view, R.id.btnOpen, "field 'btnOpen'", Button.class);
    view2131165240 = view;
    // doClick passes the clicked view to onViewClicked, which switches on its id; both buttons
    // therefore share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", Button.class);
    view2131165241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.itemLikesImg = Utils.findRequiredViewAsType(source, R.id.item_likes_img, "field 'itemLikesImg'", ImageView.class);
    target.itemCommentsImg = Utils.findRequiredViewAsType(source, R.id.item_comments_img, "field 'itemCommentsImg'", ImageView.class);
    target.itemViewsImg = Utils.findRequiredViewAsType(source, R.id.item_views_img, "field 'itemViewsImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.des = null;
    target.sliderView = null;
    target.indicator = null;
    target.itemLikes = null;
    target.itemComments = null;
    target.itemViews = null;
    target.layoutViews = null;
    target.layoutComments = null;
    target.btnOpen = null;
    target.btnShare = null;
    target.itemLikesImg = null;
    target.itemCommentsImg = null;
    target.itemViewsImg = null;

    // Listeners are removed before the stored views are dropped, so the buttons no longer hold a
    // reference back to target.
    view2131165240.setOnClickListener(null);
    view2131165240 = null;
    view2131165241.setOnClickListener(null);
    view2131165241 = null;

    this.target = null;
  }
}
