/*
 * Rebuilds all children from a TelderoTagAdapter when setAdapter is called, wrapping each adapter
 * view in a TelderoTagView. The wrapper takes the clicks and the checked state. selectedList keeps
 * the checked positions in the order they were checked. Because each position adds exactly one
 * child, child indexes match adapter positions, and doSelect relies on this. A tap first updates
 * the selection through doSelect and then tells the OnTagClickListener.
 */
package com.teldero.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Flow layout of checkable tags built by a TelderoTagAdapter. A tap checks or unchecks a tag;
 * with a max select count of 1 checking a tag unchecks the other one, with a higher count no
 * more tags are checked once the count is reached (-1: no limit).
 */
public class TelderoTagFlowLayout extends TelderoFlowLayout {

    private TelderoTagAdapter adapter;
    private int maxSelectCount = -1;
    /**
     * Insertion order is kept, so getSelectedList lists positions in the order the tags were
     * checked. With a max of 1, the iterator's first element is the one checked tag.
     */
    private final Set<Integer> selectedList = new LinkedHashSet<>();
    private OnTagClickListener onTagClickListener;

    public TelderoTagFlowLayout(Context context) {
        super(context);
    }

    public TelderoTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public Set<Integer> getSelectedList() {
        return new LinkedHashSet<>(selectedList);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TelderoTagAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        selectedList.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            TelderoTagView tagView = new TelderoTagView(getContext());
            // The inner view is made non-clickable so taps land on the TelderoTagView wrapper,
            // which carries the click listener.
            view.setClickable(false);
            view.setFocusable(false);
            // The wrapper takes over the layout params the adapter gave its view, converted for
            // this layout, while the inner view just wraps its content inside it.
            tagView.setLayoutParams(view.getLayoutParams() != null ? generateLayoutParams(view.getLayoutParams()) : generateDefaultLayoutParams());
            view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tagView.addView(view);
            tagView.setTag(view.getTag());
            addView(tagView);
            if (adapter.getPreCheckedList().contains(i)) {
                tagView.setChecked(true);
                selectedList.add(i);
            }
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect((TelderoTagView) v, position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TelderoTagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void doSelect(TelderoTagView tagView, int position) {
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            selectedList.remove(position);
        } else if (maxSelectCount == 1 && selectedList.size() == 1) {
            Integer previous = selectedList.iterator().next();
            ((TelderoTagView) getChildAt(previous)).setChecked(false);
            selectedList.clear();
            tagView.setChecked(true);
            selectedList.add(position);
        } else if (maxSelectCount < 0 || selectedList.size() < maxSelectCount) {
            tagView.setChecked(true);
            selectedList.add(position);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, TelderoFlowLayout parent);
    }
}
