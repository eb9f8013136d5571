// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator) IPagerIndicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/**
 * The navigator's indicator (a View over the titles); told which title is selected.
 */
public interface IPagerIndicator {

    void onPageSelected(int position, View title);
}
