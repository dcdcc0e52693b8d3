/*
 * A bottom tab bar of four text tabs, inflated from a layout into this LinearLayout. Exactly one
 * tab shows as selected at a time, because updateCurrentNavigation clears all four and then
 * selects the tab whose index is passed. A tap goes through ClickListener, which maps the tapped
 * view's id to a tab index, updates the selection and then reports the index to the
 * NavigationListener given through initNavigationListener. Home starts selected when the bar is
 * built.
 */
package com.teldero.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.listener.NavigationListener;

public class NavigationBar extends LinearLayout {

    /**
     * Tab indices 0 to 3, used both by updateCurrentNavigation and as the values passed to
     * NavigationListener.onSelected.
     */
    public static final int HOME = 0;
    public static final int CATEGORY = 1;
    public static final int SHOP = 2;
    public static final int CONTACT = 3;
    private TextView textViewHome, textViewCategory, textViewShop, textViewContact;
    private NavigationListener listener;

    public NavigationBar(Context context) {
        super(context);
        // Inflating with this as the root attaches the layout's children to the bar itself, so the
        // returned view is the bar and initView searches its children. Every constructor repeats
        // this same inflate, look up and wire sequence.
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_navigation_bar, this);
        initView(view);
        initListener();
    }

    public NavigationBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_navigation_bar, this);
        initView(view);
        initListener();
    }

    public NavigationBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.teldero_navigation_bar, this);
        initView(view);
        initListener();
    }

    /**
     * Must be set before the first tap, because ClickListener calls onSelected on it without
     * checking for null.
     */
    public void initNavigationListener(NavigationListener listener){
        this.listener = listener;
    }

    /**
     * Can also be called from outside to keep the bar in step with the page shown. An index
     * outside 0 to 3 leaves every tab unselected, since the reset has already run.
     */
    public void updateCurrentNavigation(int id){
        resetNavigation();
        switch (id) {
            case HOME:
                textViewHome.setSelected(true);
                break;
            case CATEGORY:
                textViewCategory.setSelected(true);
                break;
            case SHOP:
                textViewShop.setSelected(true);
                break;
            case CONTACT:
                textViewContact.setSelected(true);
                break;
        }
    }

    private void initView(View view) {
        textViewHome = (TextView) view.findViewById(R.id.textViewHome);
        textViewCategory = (TextView) view.findViewById(R.id.textViewCategory);
        textViewShop = (TextView) view.findViewById(R.id.textViewShop);
        textViewContact = (TextView) view.findViewById(R.id.textViewContact);

        textViewHome.setSelected(true);
        textViewCategory.setSelected(false);
        textViewShop.setSelected(false);
        textViewContact.setSelected(false);
    }

    private void initListener(){
        // Each tab gets its own listener instance, but all four share the one switch on view id in
        // ClickListener.
        textViewHome.setOnClickListener(new ClickListener());
        textViewCategory.setOnClickListener(new ClickListener());
        textViewShop.setOnClickListener(new ClickListener());
        textViewContact.setOnClickListener(new ClickListener());
    }

    private void resetNavigation(){
        textViewHome.setSelected(false);
        textViewCategory.setSelected(false);
        textViewShop.setSelected(false);
        textViewContact.setSelected(false);
    }

    private class ClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.textViewHome:
                    updateCurrentNavigation(HOME);
                    // The selection is updated before onSelected, so the tab is already
                    // highlighted when the listener runs. Tapping the tab that is already selected
                    // still reports it again.
                    listener.onSelected(HOME);
                    break;
                case R.id.textViewCategory:
                    updateCurrentNavigation(CATEGORY);
                    listener.onSelected(CATEGORY);
                    break;
                case R.id.textViewShop:
                    updateCurrentNavigation(SHOP);
                    listener.onSelected(SHOP);
                    break;
                case R.id.textViewContact:
                    updateCurrentNavigation(CONTACT);
                    listener.onSelected(CONTACT);
                    break;
            }
        }
    }

}
