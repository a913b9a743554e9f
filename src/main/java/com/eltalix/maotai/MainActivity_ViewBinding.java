/*
 * Attaches MainActivity's pager, tab bar and two animation views by looking up each id in the
 * source view and casting it to its field type. Unbinding clears those fields, and a second unbind
 * throws.
 */
package com.eltalix.maotai;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.flyco.tablayout.CommonTabLayout;
import com.eltalix.maotai.widget.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoScrollViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CommonTabLayout.class);
    target.la_aw = Utils.findRequiredViewAsType(source, R.id.la_aw, "field 'la_aw'", LottieAnimationView.class);
    target.la_aw2 = Utils.findRequiredViewAsType(source, R.id.la_aw2, "field 'la_aw2'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A cleared target marks bindings as already released, so a repeated unbind fails with an
    // exception instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.la_aw = null;
    target.la_aw2 = null;
  }
}
