package com.dortatia.global.view;

import java.util.List;

/**
 * An adapter that splits its rows into sections and maps between sections and positions.
 */
public interface EasyRecyclerSectionIndexer<T extends EasySection> {

    List<T> getSections();

    int getPositionForSection(int sectionIndex);

    int getSectionForPosition(int position);
}
