package com.dortatia.global.adapter;

import android.widget.TextView;

import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.dortatia.global.bean.Contacts;

/**
 * Contacts list grouped by header letter. A header is shown only where the letter changes.
 */
public class LetterSectionAdapter extends SectionAdapter {
    @Override
    public void setHeaderLogic(Contacts contacts, TextView headerTv, EasyRecyclerViewHolder viewHolder,
                               int position) {
        /*
         * The first item always shows its header; there is no previous item to compare with
         */
        if (position == 0) {
            this.setHeader(true, headerTv, contacts.getHeader(), viewHolder, position);
        } else {
            /*
             * Logic: The header view of the current position is the same as the first letter of the previous record and does not need to be displayed.
             *        Conversely, you need to display
             */
            Contacts pre = (Contacts) this.getItem(position - 1);
            // Assumes the list is sorted by header so that equal letters are adjacent; otherwise
            // the same letter appears again further down.
            if (!contacts.getHeader().equals(pre.getHeader())) {
                this.setHeader(true, headerTv, contacts.getHeader(), viewHolder, position);
            } else {
                // A hidden header is passed null text.
                this.setHeader(false, headerTv, null, viewHolder, position);
            }
        }
    }

    /**
     * Returns the parent view type unchanged.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

}
