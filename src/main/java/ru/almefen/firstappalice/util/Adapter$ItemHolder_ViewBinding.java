/*
 * Binds the twelve view fields of an Adapter.ItemHolder to views found in an inflated item layout,
 * and clears them again. The constructor looks up each id under source and writes the result
 * straight into the holder's package-visible field. unbind nulls those same fields and then drops
 * the target, so the pair must run in that order and only once.
 */
package ru.almefen.firstappalice.util;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.almefen.firstappalice.R;

public class Adapter$ItemHolder_ViewBinding<T extends Adapter.ItemHolder> implements Unbinder {
  protected T target;

  @UiThread
  public Adapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes binding fail, and the
    // quoted field name is used in that failure's message.
    target.title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'title'", TextView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.item_des, "field 'des'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'img'", ImageView.class);
    target.likesImg = Utils.findRequiredViewAsType(source, R.id.item_likes_img, "field 'likesImg'", ImageView.class);
    target.commentsImg = Utils.findRequiredViewAsType(source, R.id.item_comments_img, "field 'commentsImg'", ImageView.class);
    target.viewsImg = Utils.findRequiredViewAsType(source, R.id.item_views_img, "field 'viewsImg'", ImageView.class);
    target.likes = Utils.findRequiredViewAsType(source, R.id.item_likes, "field 'likes'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.item_comments, "field 'comments'", TextView.class);
    target.views = Utils.findRequiredViewAsType(source, R.id.item_views, "field 'views'", TextView.class);
    target.layoutViews = Utils.findRequiredViewAsType(source, R.id.layout_views, "field 'layoutViews'", LinearLayout.class);
    // line is stored as a plain View, so this lookup needs no class check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.buttons = Utils.findRequiredViewAsType(source, R.id.buttons, "field 'buttons'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.des = null;
    target.img = null;
    target.likesImg = null;
    target.commentsImg = null;
    target.viewsImg = null;
    target.likes = null;
    target.comments = null;
    target.views = null;
    target.layoutViews = null;
    target.line = null;
    target.buttons = null;

    // Clearing target last makes any second unbind call throw above.
    this.target = null;
  }
}
