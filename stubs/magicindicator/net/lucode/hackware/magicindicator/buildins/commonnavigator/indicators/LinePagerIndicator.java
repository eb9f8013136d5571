// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator) LinePagerIndicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * A rounded line at the bottom, centred under the selected title: lineWidth wide in MODE_EXACTLY,
 * as wide as the title otherwise.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private Integer[] colors = {0xFF000000};
    private int position;
    private View title;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    /**
     * One colour per page, repeated when there are fewer colours than pages.
     */
    public void setColors(Integer... colors) {
        this.colors = colors;
    }

    /**
     * In this stub the line moves only when a page is selected, without the library's sliding and
     * colour blending while the pager scrolls.
     */
    @Override
    public void onPageSelected(int position, View title) {
        this.position = position;
        this.title = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (title == null) {
            return;
        }
        float centre = (title.getLeft() + title.getRight()) / 2f;
        float half = (mode == MODE_EXACTLY ? lineWidth : title.getWidth()) / 2f;
        paint.setColor(colors[position % colors.length]);
        canvas.drawRoundRect(new RectF(centre - half, getHeight() - lineHeight, centre + half, getHeight()),
                roundRadius, roundRadius, paint);
    }
}
