// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator) ColorTransitionPagerTitleView.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * Its colour changes when the page is selected (this stand-in does not blend while scrolling).
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
