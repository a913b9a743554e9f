// Stand-in for Y_DividerItemDecoration 2.0 (not served by the registry): only the members this app calls (bottom lines).
package com.yanyusong.y_divideritemdecoration;

/** The lines drawn around one item; this stand-in knows the bottom line only. */
public class Y_Divider {
    final boolean bottomHave;
    final int bottomColor;
    final float bottomWidthDp, bottomStartPaddingDp, bottomEndPaddingDp;

    Y_Divider(boolean bottomHave, int bottomColor, float bottomWidthDp, float bottomStartPaddingDp, float bottomEndPaddingDp) {
        this.bottomHave = bottomHave;
        this.bottomColor = bottomColor;
        this.bottomWidthDp = bottomWidthDp;
        this.bottomStartPaddingDp = bottomStartPaddingDp;
        this.bottomEndPaddingDp = bottomEndPaddingDp;
    }
}
