// Stand-in for MPAndroidChart 3.0.x PieDataSet: the slices, the gap between them, how far a selected one
// moves out, and where the values go (inside, or outside on a two-part line).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {

    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    private float sliceSpace;
    private float selectionShift = 18f;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;
    private float part1Offset = 75f;
    private float part1Length = 0.3f;
    private float part2Length = 0.4f;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /** Gap between slices in dp. */
    public void setSliceSpace(float space) {
        sliceSpace = space;
    }

    @Override
    public float getSliceSpace() {
        return sliceSpace;
    }

    /** How far a selected slice moves out, in dp. */
    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    @Override
    public float getSelectionShift() {
        return selectionShift;
    }

    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }

    @Override
    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }

    /** Where the value line starts, in percent of the radius. */
    public void setValueLinePart1OffsetPercentage(float percent) {
        part1Offset = percent;
    }

    @Override
    public float getValueLinePart1OffsetPercentage() {
        return part1Offset;
    }

    /** Length of the line's outward part, as a share of the radius. */
    public void setValueLinePart1Length(float length) {
        part1Length = length;
    }

    @Override
    public float getValueLinePart1Length() {
        return part1Length;
    }

    /** Length of the line's sideways part, as a share of the radius. */
    public void setValueLinePart2Length(float length) {
        part2Length = length;
    }

    @Override
    public float getValueLinePart2Length() {
        return part2Length;
    }
}
