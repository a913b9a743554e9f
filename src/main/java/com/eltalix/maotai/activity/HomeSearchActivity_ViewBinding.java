/*
 * Connects HomeSearchActivity's eight view fields to the views in its inflated layout, and clears
 * them again. The constructor looks up each id in source and casts the view to the field's type.
 * The order differs from the field declarations, but each field is assigned once.
 * findRequiredViewAsType throws if an id is missing from source or the view has another type, and
 * its message names the field from the description string. unbind keeps a local copy of target,
 * sets the stored reference to null first, then clears all eight fields, so a second call throws
 * IllegalStateException. Nothing here attaches listeners; the activity sets those itself in
 * initListeners.
 */
package com.eltalix.maotai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.maotai.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HomeSearchActivity_ViewBinding implements Unbinder {
  public HomeSearchActivity target;

  public HomeSearchActivity_ViewBinding(HomeSearchActivity target, View source) {
    this.target = target;

    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.historyHistory = Utils.findRequiredViewAsType(source, R.id.historyHistory, "field 'historyHistory'", TagFlowLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'searchEdit'", EditText.class);
    target.searchResultImg = Utils.findRequiredViewAsType(source, R.id.searchResultImg, "field 'searchResultImg'", ImageView.class);
    target.noDataNoticeTxt = Utils.findRequiredViewAsType(source, R.id.noDataNoticeTxt, "field 'noDataNoticeTxt'", TextView.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.historyLayout, "field 'historyLayout'", RelativeLayout.class);
    target.clearBtn = Utils.findRequiredViewAsType(source, R.id.clearBtn, "field 'clearBtn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    HomeSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBtn = null;
    target.recyclerView = null;
    target.historyHistory = null;
    target.searchEdit = null;
    target.searchResultImg = null;
    target.noDataNoticeTxt = null;
    target.historyLayout = null;
    target.clearBtn = null;
  }
}
