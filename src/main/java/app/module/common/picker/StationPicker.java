package app.module.common.picker;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import java.util.List;

import app.module.common.listener.StationPickListener;
import app.util.DimenUtils;

/**
 * Drop-down list of station names under a TextView.
 */
public class StationPicker {

    public static void show(Activity activity, List<String> names, TextView anchor, StationPickListener listener) {
        ListPopupWindow popup = new ListPopupWindow(activity);
        popup.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        popup.setAnchorView(anchor);
        // The anchor is only as wide as the current name; the list needs room for every name.
        popup.setWidth(DimenUtils.dp2px(160));
        // Modal: a touch outside dismisses the popup and does not reach the views below.
        popup.setModal(true);
        // The popup is gone before the listener runs; position indexes names directly.
        popup.setOnItemClickListener((parent, view, position, id) -> {
            popup.dismiss();
            listener.onStationPick(position);
        });
        popup.show();
    }
}
