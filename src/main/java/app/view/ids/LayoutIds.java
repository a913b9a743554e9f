/*
 * Exposes six layout resource ids of the app's R class as constants under another package; each
 * field just holds the matching R.layout value.
 */
package app.view.ids;

/**
 * Layout ids of the video overlay components.
 */
public class LayoutIds {
    /**
     * Each name mirrors its resource name, so renaming a layout file means renaming the field too.
     */
    public static final int dkplayer_camer_info_view = com.eltalix.maotai.R.layout.dkplayer_camer_info_view;
    public static final int dkplayer_camer_off_line_view = com.eltalix.maotai.R.layout.dkplayer_camer_off_line_view;
    public static final int dkplayer_meter_left_shop_detail_view = com.eltalix.maotai.R.layout.dkplayer_meter_left_shop_detail_view;
    public static final int dkplayer_layout_monitor_fix_point_detail_view = com.eltalix.maotai.R.layout.dkplayer_layout_monitor_fix_point_detail_view;
    public static final int dkplayer_layout_monitor_left_shop_detail_view = com.eltalix.maotai.R.layout.dkplayer_layout_monitor_left_shop_detail_view;
    public static final int dkplayer_monitor_hz_slidel_view = com.eltalix.maotai.R.layout.dkplayer_monitor_hz_slidel_view;
}
