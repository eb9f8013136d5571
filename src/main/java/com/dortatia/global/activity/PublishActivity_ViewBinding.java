/*
 * Binds PublishActivity's view fields by looking up each id under a source view and casting it to
 * the field's type, then clears them all in unbind. The one-argument constructor uses the activity
 * window's decor view as the source, so the content view must already be set. Each lookup throws,
 * naming the field, if the view is missing or of another type, and unbind throws if it is called a
 * second time.
 */
package com.dortatia.global.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatia.global.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // The decor view covers the whole window, so every id in the activity's layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target, View source) {
    this.target = target;

    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.mtoolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mtoolbar'", Toolbar.class);
    target.tvListings = Utils.findRequiredViewAsType(source, R.id.tv_listings, "field 'tvListings'", TextView.class);
    target.tvTrends = Utils.findRequiredViewAsType(source, R.id.tv_trends, "field 'tvTrends'", TextView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    target.tvArticle = Utils.findRequiredViewAsType(source, R.id.tv_article, "field 'tvArticle'", TextView.class);
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    // The field vp_pin is bound to the layout id vp_company; this line is the only place the two
    // names are linked.
    target.vp_pin = Utils.findRequiredViewAsType(source, R.id.vp_company, "field 'vp_pin'", ViewPager.class);
    target.lin_bottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'lin_bottom'", LinearLayout.class);
    target.tv_up = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'tv_up'", TextView.class);
    target.tv_down = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tv_down'", TextView.class);
    target.tv_refersh = Utils.findRequiredViewAsType(source, R.id.tv_refersh, "field 'tv_refersh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind reaches the exception above, so the
    // fields are cleared only once.
    this.target = null;

    // Nulling every field drops the activity's references to the views once the bindings are
    // released.
    target.toolbar_title = null;
    target.mtoolbar = null;
    target.tvListings = null;
    target.tvTrends = null;
    target.tvVideo = null;
    target.tvArticle = null;
    target.magic_indicator = null;
    target.vp_pin = null;
    target.lin_bottom = null;
    target.tv_up = null;
    target.tv_down = null;
    target.tv_refersh = null;
  }
}
