/*
 * Binds a list of Contacts to a single item_image_section layout and serves as the section indexer
 * for a side index. getSections walks the items in order to build image sections and letter
 * sections. As it walks, it fills two maps: section index to its first position, and position to
 * its section. Binding sets each row's name and then calls setHeaderLogic, an empty hook here that
 * a subclass can override, for example to call setHeader. getSections must run after every data
 * change and before either lookup method, because the maps are created and filled only there.
 */
package com.dortatia.global.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.camnter.easyrecyclerview.adapter.EasyRecyclerViewAdapter;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.Contacts;
import com.dortatia.global.view.EasyImageSection;
import com.dortatia.global.view.EasyRecyclerSectionIndexer;
import com.dortatia.global.view.EasySection;

import java.util.ArrayList;
import java.util.List;

public class SectionAdapter extends EasyRecyclerViewAdapter implements EasyRecyclerSectionIndexer<EasySection> {
    /**
     * None of these constants is ever returned except ITEM_TYPE_CONTENT, so every row uses the
     * same layout.
     */
    public static final int ITEM_TYPE_HEADER  = 0x00;
    public static final int    ITEM_TYPE_CONTENT = ITEM_TYPE_HEADER + 1;
    public static final int ITEM_TYPE_BOTTOM = ITEM_TYPE_HEADER + 2;

    /**
     * Maps each section index to the adapter position of its first item; it stays null until
     * getSections first runs.
     */
    private SparseIntArray positionOfSection;
    /**
     * Maps every adapter position to the index of the section it falls in.
     */
    private SparseIntArray sectionOfPosition;
    /**
     * Holds the sections in list order; it is cleared and rebuilt on each getSections call.
     */
    private List<EasySection> easySections;

    @Override
    public int[] getItemLayouts() {
        return new int[] { R.layout.item_image_section };
    }

    @Override
    public void onBindRecycleViewHolder(EasyRecyclerViewHolder viewHolder, int position) {
        // Header holders are not bound.
        if (viewHolder instanceof HeaderViewHolder) return;

        // Every item is expected to be a Contacts; a null item leaves the row unbound.
        final Contacts contacts = (Contacts) this.getItem(position);

        if (null == contacts) return;

        TextView header_tv = viewHolder.findViewById(R.id.section_header_tv);
        final ImageView section_iv = viewHolder.findViewById(R.id.section_iv);
        TextView name_tv = viewHolder.findViewById(R.id.section_name_tv);
        TextView tv_top = viewHolder.findViewById(R.id.tv_top);
        View vw_line = viewHolder.findViewById(R.id.vw_line);
        // An empty or null name is written as "" so a recycled row does not keep a previous
        // contact's name.
        if (!TextUtils.isEmpty(contacts.name)){
            name_tv.setText(contacts.name);
        }else{
            name_tv.setText("");
        }

        setHeaderLogic(contacts,header_tv,viewHolder,position);
    }

    /**
     * This does nothing here; a subclass can override it to choose when a header is visible and
     * pass that choice to setHeader.
     */
    public void setHeaderLogic(Contacts contacts,TextView header_tv,EasyRecyclerViewHolder viewHolder, int position){
    }

    @Override
    public int getRecycleViewItemType(int position) {
        return ITEM_TYPE_CONTENT;
    }


    /**
     * When visible, an empty header shows the popular-countries banner with the hot icon and hides
     * the letter. "A" shows the all-countries banner with the world icon and the letter. Any other
     * letter shows only the letter. When not visible, every header part is hidden. tv_location is
     * always INVISIBLE, so it keeps its space. sectionHeader must be non-null whenever
     * sectionVisibility is true.
     */
    public void setHeader(boolean sectionVisibility, TextView  headerTv, String   sectionHeader,EasyRecyclerViewHolder viewHolder, int position){
        TextView tv_top = viewHolder.findViewById(R.id.tv_top);
        TextView tv_location = viewHolder.findViewById(R.id.tv_location);
        View vw_line = viewHolder.findViewById(R.id.vw_line);

        if (sectionVisibility) {
            if (sectionHeader.equals("")){
                tv_top.setVisibility(View.VISIBLE);
                vw_line.setVisibility(View.VISIBLE);
                headerTv.setVisibility(View.GONE);
                Drawable drawableLeft = viewHolder.itemView.getContext().getResources().getDrawable(R.drawable.
                        ic_search_hot);
                tv_top.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                tv_top.setText(R.string.popular_contries);
                tv_location.setVisibility(View.INVISIBLE);
            }else  {
                if (sectionHeader.equals("A")){
                    tv_top.setVisibility(View.VISIBLE);
                    vw_line.setVisibility(View.VISIBLE);
                    Drawable drawableLeft = viewHolder.itemView.getContext().getResources().getDrawable(R.drawable.
                            ic_world);
                    tv_top.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                    tv_top.setText(R.string.all_contries);
                    tv_location.setVisibility(View.INVISIBLE);
                }else {
                    tv_top.setVisibility(View.GONE);
                    vw_line.setVisibility(View.GONE);
                    tv_location.setVisibility(View.INVISIBLE);
                }
                headerTv.setVisibility(View.VISIBLE);
                headerTv.setText(sectionHeader);
            }
        } else {
            tv_top.setVisibility(View.GONE);
            vw_line.setVisibility(View.GONE);
            headerTv.setVisibility(View.GONE);
            tv_location.setVisibility(View.INVISIBLE);
        }
    }

    /**
     *  recycleview分section的关键代码
     */
    @Override
    public List<EasySection> getSections() {
        // Each call starts from empty sections and maps, so results from an earlier data set never
        // mix in.
        this.resetSectionCache();

        int totalCount = this.getItemCount();
        //没有子项就返回空列表
        if (totalCount < 1) {
            return this.easySections;
        }
        // 开始分section ，判断头部
        for (int i = 0; i < totalCount; i++) {
            Contacts recyclerContentInfo = (Contacts) this.getItem(i);
            String sectionHeader = recyclerContentInfo.getHeader();
            // systemIndex starts as the index of the last section built so far, or 0 when there is
            // none.
            int systemIndex = this.easySections.size() == 0 ? 0 : this.easySections.size() - 1;

            // Every top item opens its own image section. For example, [top, top, A, A, B] yields
            // image, image, A and B sections, with positions 0, 1, 2 and 4, and position 3 maps to
            // section 2.
            if (recyclerContentInfo.top) {
                if (i != 0) systemIndex++;
                positionOfSection.put(systemIndex, i);
                this.easySections.add(new EasyImageSection(recyclerContentInfo.resId, getEasyImageSection(), i));
            } else if (systemIndex < this.easySections.size()) {
                //判断上一个section是否为图片，如果是则插入一个新头
                if (this.easySections.get(systemIndex) instanceof EasyImageSection) {
                    this.easySections.add(new EasySection(sectionHeader));
                    systemIndex++;
                    positionOfSection.put(systemIndex, i);
                } else if (!this.easySections.get(systemIndex).letter.equals(sectionHeader)) {
                    this.easySections.add(new EasySection(sectionHeader));
                    systemIndex++;
                    positionOfSection.put(systemIndex, i);
                }
            } else if (systemIndex == 0) {
                this.easySections.add(new EasySection(sectionHeader));
                positionOfSection.put(systemIndex, i);
            }
            // Every position is mapped, including those that did not open a section.
            sectionOfPosition.put(i, systemIndex);
        }

        return this.easySections;
    }


    /**
     * 重置 section 缓存
     */
    private void resetSectionCache() {
        // The containers are created lazily and reused, so they are allocated only once.
        if (this.easySections == null) this.easySections = new ArrayList<>();
        if (this.easySections.size() > 0) this.easySections.clear();
        if (this.sectionOfPosition == null) this.sectionOfPosition = new SparseIntArray();
        if (this.sectionOfPosition.size() > 0) this.sectionOfPosition.clear();
        if (this.positionOfSection == null) this.positionOfSection = new SparseIntArray();
        if (this.positionOfSection.size() > 0) this.positionOfSection.clear();
    }

    public int getEasyImageSection() {
        return 0x0a2a;
    }

    /**
     * 根据 section 来找到其在真正的list中的位置
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // SparseIntArray returns 0 for a missing key, so an unknown section index maps to position
        // 0.
        return this.positionOfSection.get(sectionIndex);
    }

    /**
     * 根据 position 来找到其section
     */
    @Override
    public int getSectionForPosition(int position) {
        // An unknown position likewise maps to section 0.
        return this.sectionOfPosition.get(position);
    }



    /**
     * Only position 0 counts as the head view.
     */
    public boolean isHeadView(int postion){
        if(postion == 0){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_CONTENT;
    }

    /**
     * Every viewType inflates the same layout into a plain ViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_section, parent, false);
        return new ViewHolder(itemView);

    }


    /**
     * 返回 section 的数量
     *
     * @return size
     */
    public int getContentItemCount() {
        // This counts sections, not items, and returns 0 before getSections has run.
        return this.easySections == null ? 0 : this.easySections.size();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public class ViewHolder extends EasyRecyclerViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

    public class HeaderViewHolder extends EasyRecyclerViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);

        }
    }
}
