package com.qbw.recyclerview.expandable;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for qbw recyclerview (com.qbw.recyclerview): an adapter whose rows are, in order,
 * headers, children, groups (each group row followed by its group children) and footers. Each
 * section is kept by index; the view type of a row is getItemViewType(item). Index arguments
 * out of range (such as -1 from a failed lookup) are ignored by the remove/clear/update calls.
 */
public abstract class ExpandableAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<T> headers = new ArrayList<>();
    private final List<T> childs = new ArrayList<>();
    private final List<T> groups = new ArrayList<>();
    private final List<List<T>> groupChilds = new ArrayList<>();
    private final List<T> footers = new ArrayList<>();

    public abstract int getItemViewType(T item);

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(getItem(position));
    }

    @Override
    public int getItemCount() {
        return headers.size() + childs.size() + groupRowCount() + footers.size();
    }

    public T getItem(int position) {
        if (position < headers.size()) {
            return headers.get(position);
        }
        position -= headers.size();
        if (position < childs.size()) {
            return childs.get(position);
        }
        position -= childs.size();
        for (int g = 0; g < groups.size(); g++) {
            if (position == 0) {
                return groups.get(g);
            }
            List<T> gc = groupChilds.get(g);
            if (position <= gc.size()) {
                return gc.get(position - 1);
            }
            position -= gc.size() + 1;
        }
        return footers.get(position);
    }

    public void clear() {
        headers.clear();
        childs.clear();
        groups.clear();
        groupChilds.clear();
        footers.clear();
        notifyDataSetChanged();
    }

    // headers

    public int getHeaderCount() {
        return headers.size();
    }

    public T getHeader(int index) {
        return headers.get(index);
    }

    public void addHeader(T header) {
        addHeader(headers.size(), header);
    }

    public void addHeader(int index, T header) {
        index = Math.max(0, Math.min(index, headers.size()));
        headers.add(index, header);
        notifyItemInserted(index);
    }

    public void updateHeader(int index, T header) {
        if (valid(headers, index)) {
            headers.set(index, header);
            notifyItemChanged(index);
        }
    }

    public void notifyHeaderChanged(int index) {
        if (valid(headers, index)) {
            notifyItemChanged(index);
        }
    }

    public void removeHeader(int index) {
        if (valid(headers, index)) {
            headers.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void removeHeaderByViewType(int viewType) {
        int index;
        while ((index = getHeaderPositionByViewType(viewType)) != -1) {
            removeHeader(index);
        }
    }

    /** Index of the first header of that view type, or -1. */
    public int getHeaderPositionByViewType(int viewType) {
        return indexOfViewType(headers, viewType);
    }

    public int findHeaderFirstPositionByViewType(int viewType) {
        return getHeaderPositionByViewType(viewType);
    }

    // children

    public int getChildCount() {
        return childs.size();
    }

    public List<T> getChilds() {
        return childs;
    }

    public T getChild(int index) {
        return childs.get(index);
    }

    public void addChild(T child) {
        addChild(childs.size(), child);
    }

    public void addChild(int index, T child) {
        index = Math.max(0, Math.min(index, childs.size()));
        childs.add(index, child);
        notifyItemInserted(headers.size() + index);
    }

    public void addChild(List<? extends T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = headers.size() + childs.size();
        childs.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void updateChild(int index, T child) {
        if (valid(childs, index)) {
            childs.set(index, child);
            notifyItemChanged(headers.size() + index);
        }
    }

    public void removeChild(int index) {
        if (valid(childs, index)) {
            childs.remove(index);
            notifyItemRemoved(headers.size() + index);
        }
    }

    public void removeChild(T child) {
        removeChild(childs.indexOf(child));
    }

    public void clearChild() {
        int count = childs.size();
        childs.clear();
        notifyItemRangeRemoved(headers.size(), count);
    }

    /** Index among the children of the row at adapterPosition, or -1 when it is no child. */
    public int getChildPosition(int adapterPosition) {
        int index = adapterPosition - headers.size();
        return index >= 0 && index < childs.size() ? index : -1;
    }

    public int getChildPosition(T child) {
        return childs.indexOf(child);
    }

    /** Index of the first child of that view type, or -1. */
    public int findChildFirstPositionByViewType(int viewType) {
        return indexOfViewType(childs, viewType);
    }

    // groups

    public int getGroupCount() {
        return groups.size();
    }

    public T getGroup(int groupIndex) {
        return groups.get(groupIndex);
    }

    /** Adds a group at the end; returns its index. */
    public int addGroup(T group) {
        return addGroup(groups.size(), group);
    }

    /** Adds a group at groupIndex (clamped to the groups there are); returns its index. */
    public int addGroup(int groupIndex, T group) {
        groupIndex = Math.max(0, Math.min(groupIndex, groups.size()));
        groups.add(groupIndex, group);
        groupChilds.add(groupIndex, new ArrayList<T>());
        notifyItemInserted(convertGroupPosition(groupIndex));
        return groupIndex;
    }

    public void updateGroup(int groupIndex, T group) {
        if (valid(groups, groupIndex)) {
            groups.set(groupIndex, group);
            notifyItemChanged(convertGroupPosition(groupIndex));
        }
    }

    /** Removes the group with its children. */
    public void removeGroup(int groupIndex) {
        if (valid(groups, groupIndex)) {
            int start = convertGroupPosition(groupIndex);
            int count = groupChilds.get(groupIndex).size() + 1;
            groups.remove(groupIndex);
            groupChilds.remove(groupIndex);
            notifyItemRangeRemoved(start, count);
        }
    }

    public void removeGroupByViewType(int viewType) {
        int index;
        while ((index = getGroupPositionByViewType(viewType)) != -1) {
            removeGroup(index);
        }
    }

    /** Index of the first group of that view type, or -1. */
    public int getGroupPositionByViewType(int viewType) {
        return indexOfViewType(groups, viewType);
    }

    /**
     * The index a group of viewType takes when the groups of the view types in sortedViewTypes
     * keep that order: before the first group whose view type comes later in the list.
     */
    public int getGroupPosition(int viewType, List<Integer> sortedViewTypes) {
        int rank = sortedViewTypes.indexOf(viewType);
        for (int g = 0; g < groups.size(); g++) {
            if (sortedViewTypes.indexOf(getItemViewType(groups.get(g))) > rank) {
                return g;
            }
        }
        return groups.size();
    }

    /** Adapter position of the group row. */
    public int convertGroupPosition(int groupIndex) {
        int position = headers.size() + childs.size();
        for (int g = 0; g < groupIndex && g < groups.size(); g++) {
            position += groupChilds.get(g).size() + 1;
        }
        return position;
    }

    // group children

    public List<T> getGroupChilds(int groupIndex) {
        return valid(groups, groupIndex) ? groupChilds.get(groupIndex) : null;
    }

    public T getGroupChild(int groupIndex, int childIndex) {
        return groupChilds.get(groupIndex).get(childIndex);
    }

    public void addGroupChild(int groupIndex, T child) {
        if (valid(groups, groupIndex)) {
            List<T> gc = groupChilds.get(groupIndex);
            gc.add(child);
            notifyItemInserted(convertGroupPosition(groupIndex) + gc.size());
        }
    }

    public void addGroupChild(int groupIndex, List<? extends T> list) {
        if (valid(groups, groupIndex) && list != null && !list.isEmpty()) {
            List<T> gc = groupChilds.get(groupIndex);
            int start = convertGroupPosition(groupIndex) + 1 + gc.size();
            gc.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    public void clearGroupChild(int groupIndex) {
        if (valid(groups, groupIndex)) {
            List<T> gc = groupChilds.get(groupIndex);
            int count = gc.size();
            gc.clear();
            notifyItemRangeRemoved(convertGroupPosition(groupIndex) + 1, count);
        }
    }

    /**
     * {group index, index within the group} of the row at adapterPosition: {g, -1} for a group
     * row, {-1, -1} for a row outside the groups.
     */
    public int[] getGroupChildPosition(int adapterPosition) {
        int position = adapterPosition - headers.size() - childs.size();
        for (int g = 0; g < groups.size() && position >= 0; g++) {
            int size = groupChilds.get(g).size();
            if (position <= size) {
                return new int[]{g, position - 1};
            }
            position -= size + 1;
        }
        return new int[]{-1, -1};
    }

    // footers

    public void addFooter(T footer) {
        footers.add(footer);
        notifyItemInserted(getItemCount() - 1);
    }

    public void clearFooter() {
        int count = footers.size();
        int start = getItemCount() - count;
        footers.clear();
        notifyItemRangeRemoved(start, count);
    }

    private int groupRowCount() {
        int count = groups.size();
        for (List<T> gc : groupChilds) {
            count += gc.size();
        }
        return count;
    }

    private int indexOfViewType(List<T> items, int viewType) {
        for (int i = 0; i < items.size(); i++) {
            if (getItemViewType(items.get(i)) == viewType) {
                return i;
            }
        }
        return -1;
    }

    private static boolean valid(List<?> list, int index) {
        return index >= 0 && index < list.size();
    }
}
