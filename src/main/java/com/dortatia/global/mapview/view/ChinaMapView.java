/*
 * Draws whatever ChinaMapModel it is given, fitting the model's WIDTH by HEIGHT box inside the
 * view and centring it. Each province is filled with its colour and outlined in white. Colour
 * changes take effect only after chingeMapColors or setMap triggers a redraw.
 */
package com.dortatia.global.mapview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dortatia.global.mapview.model.ChinaMapModel;

/**
 * Draws the map's provinces in their colours, scaled to fit the view.
 */
public class ChinaMapView extends View {

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ChinaMapModel map;

    public ChinaMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.WHITE);
    }

    public void setMap(ChinaMapModel map) {
        this.map = map;
        invalidate();
    }

    /** Redraws after the model's colours changed. */
    public void chingeMapColors() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setMap has been given a model.
        if (map == null) {
            return;
        }
        // Uses the smaller ratio to keep the aspect: a 500x360 view gives min(5, 4) = 4, centred
        // with offsets (500-400)/2 = 50 and 0.
        float scale = Math.min(getWidth() / ChinaMapModel.WIDTH, getHeight() / ChinaMapModel.HEIGHT);
        // Saved and restored around the scale so that later drawing on this canvas is not scaled.
        canvas.save();
        canvas.translate((getWidth() - ChinaMapModel.WIDTH * scale) / 2, (getHeight() - ChinaMapModel.HEIGHT * scale) / 2);
        canvas.scale(scale, scale);
        // Divided by the scale so the outline stays about one screen pixel wide after scaling.
        border.setStrokeWidth(1 / scale);
        for (ChinaMapModel.Province province : map.getProvinces()) {
            fill.setColor(province.getColor());
            canvas.drawPath(province.getPath(), fill);
            canvas.drawPath(province.getPath(), border);
        }
        canvas.restore();
    }
}
