/*
 * A small working replacement of the SectionedRecyclerView library's adapter, written here from
 * its callers because no registry serves that library.
 */
package com.zhukic.sectionedrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows getItemSize() items in sections, each opened by a subheader: one before the first item
 * and one between items i and i + 1 wherever onPlaceSubheaderBetweenItems(i) is true. A collapsed
 * section shows only its subheader.
 *
 * Positions: an adapter position counts subheaders and the shown items; an item position is the
 * index of an item among all getItemSize() items; a section index counts sections from 0.
 * The sections are worked out the first time they are needed, from the items as they are then.
 */
public abstract class SectionedRecyclerViewAdapter<SH extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SUBHEADER = 1;

    private static class Section {
        int firstItemPosition;
        int itemCount;
        boolean expanded = true;
    }

    private List<Section> sections;

    public SectionedRecyclerViewAdapter() {
    }

    /**
     * Whether a subheader goes between item itemPosition and item itemPosition + 1.
     */
    public abstract boolean onPlaceSubheaderBetweenItems(int itemPosition);

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract SH onCreateSubheaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(VH holder, int itemPosition);

    /**
     * Binds a section's subheader; nextItemPosition is the item position of its first item.
     */
    public abstract void onBindSubheaderViewHolder(SH subheaderHolder, int nextItemPosition);

    public abstract int getItemSize();

    private List<Section> sections() {
        if (sections == null) {
            sections = new ArrayList<>();
            int itemSize = getItemSize();
            Section section = null;
            for (int i = 0; i < itemSize; i++) {
                if (section == null || onPlaceSubheaderBetweenItems(i - 1)) {
                    section = new Section();
                    section.firstItemPosition = i;
                    sections.add(section);
                }
                section.itemCount++;
            }
        }
        return sections;
    }

    private int shownRows(Section section) {
        return 1 + (section.expanded ? section.itemCount : 0);
    }

    /**
     * The adapter position of a section's subheader.
     */
    private int subheaderPosition(int sectionIndex) {
        int position = 0;
        for (int i = 0; i < sectionIndex; i++)
            position += shownRows(sections().get(i));
        return position;
    }

    /**
     * The index of the section an adapter position falls in.
     */
    public int getSectionIndex(int adapterPosition) {
        int position = 0;
        List<Section> all = sections();
        for (int i = 0; i < all.size(); i++) {
            position += shownRows(all.get(i));
            if (adapterPosition < position)
                return i;
        }
        return all.size() - 1;
    }

    private boolean isSubheader(int adapterPosition) {
        return subheaderPosition(getSectionIndex(adapterPosition)) == adapterPosition;
    }

    /**
     * The item position shown at an adapter position that holds an item.
     */
    private int getItemPositionForAdapterPosition(int adapterPosition) {
        int sectionIndex = getSectionIndex(adapterPosition);
        return sections().get(sectionIndex).firstItemPosition
                + adapterPosition - subheaderPosition(sectionIndex) - 1;
    }

    public boolean isLastItemInSection(int adapterPosition) {
        int sectionIndex = getSectionIndex(adapterPosition);
        Section section = sections().get(sectionIndex);
        return !isSubheader(adapterPosition)
                && adapterPosition == subheaderPosition(sectionIndex) + section.itemCount;
    }

    public boolean isSectionExpanded(int sectionIndex) {
        return sections().get(sectionIndex).expanded;
    }

    /**
     * Hides the section's items; its subheader is bound again to show the new state.
     */
    public void collapseSection(int sectionIndex) {
        Section section = sections().get(sectionIndex);
        if (!section.expanded)
            return;
        section.expanded = false;
        int subheaderPosition = subheaderPosition(sectionIndex);
        notifyItemRangeRemoved(subheaderPosition + 1, section.itemCount);
        notifyItemChanged(subheaderPosition);
    }

    /**
     * Shows the section's items again; its subheader is bound again to show the new state.
     */
    public void expandSection(int sectionIndex) {
        Section section = sections().get(sectionIndex);
        if (section.expanded)
            return;
        section.expanded = true;
        int subheaderPosition = subheaderPosition(sectionIndex);
        notifyItemRangeInserted(subheaderPosition + 1, section.itemCount);
        notifyItemChanged(subheaderPosition);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections())
            count += shownRows(section);
        return count;
    }

    @Override
    public int getItemViewType(int adapterPosition) {
        return isSubheader(adapterPosition) ? TYPE_SUBHEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SUBHEADER)
            return onCreateSubheaderViewHolder(parent, viewType);
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int adapterPosition) {
        int sectionIndex = getSectionIndex(adapterPosition);
        if (isSubheader(adapterPosition)) {
            onBindSubheaderViewHolder((SH) holder, sections().get(sectionIndex).firstItemPosition);
        } else {
            onBindItemViewHolder((VH) holder, getItemPositionForAdapterPosition(adapterPosition));
        }
    }
}
