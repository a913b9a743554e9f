// Stand-in for Y_DividerItemDecoration 2.0 (not served by the registry): only the members this app calls (bottom lines).
package com.yanyusong.y_divideritemdecoration;

public class Y_DividerBuilder {
    private boolean bottomHave;
    private int bottomColor;
    private float bottomWidthDp, bottomStartPaddingDp, bottomEndPaddingDp;

    public Y_DividerBuilder setBottomSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        bottomHave = isHave;
        bottomColor = color;
        bottomWidthDp = widthDp;
        bottomStartPaddingDp = startPaddingDp;
        bottomEndPaddingDp = endPaddingDp;
        return this;
    }

    public Y_Divider create() {
        return new Y_Divider(bottomHave, bottomColor, bottomWidthDp, bottomStartPaddingDp, bottomEndPaddingDp);
    }
}
