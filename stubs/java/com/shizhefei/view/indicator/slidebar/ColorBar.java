// Stand-in for the Indicator library (com.shizhefei.view.indicator, not served by any registry): a coloured bar drawn
// under the selected tab of a ScrollIndicatorView.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;

public class ColorBar {
    private final int color;
    private final int height;

    /** height in pixels */
    public ColorBar(Context context, int color, int height) {
        this.color = color;
        this.height = height;
    }

    public int getColor() {
        return color;
    }

    public int getHeight() {
        return height;
    }
}
