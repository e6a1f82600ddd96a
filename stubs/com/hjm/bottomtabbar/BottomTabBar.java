// Stand-in for BottomTabBar (com.hjm.bottomtabbar): a fragment container above a row of tabs built from
// plain views; a tab shows its fragment (created once from its class, then hidden/shown) and swaps icons.
package com.hjm.bottomtabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class BottomTabBar extends LinearLayout {
    /**
     * The colours and sizes are fixed here. The library takes them from the view's XML attributes,
     * which this stub ignores.
     */
    private static final int CHECKED = 0xFFFB7BA3, UNCHECKED = 0xFF999999;
    private final FrameLayout container;
    private final LinearLayout tabRow;
    private final List<Tab> tabs = new ArrayList<>();
    private FragmentManager fragmentManager;
    private OnTabChangeListener listener;
    private int current = -1;

    public interface OnTabChangeListener {
        void onTabChange(int position, String name, View view);
    }

    private static class Tab {
        String name;
        int checkedRes, uncheckedRes;
        Class<? extends Fragment> fragmentClass;
        Fragment fragment;
        View view;
        ImageView icon;
        TextView text;
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        container = new FrameLayout(context);
        // A stable id (derived from this bar's own) lets restored fragments find their container again.
        container.setId(View.generateViewId());
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        View divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        tabRow = new LinearLayout(context);
        tabRow.setBackgroundColor(0xFFFFFFFF);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public BottomTabBar init(FragmentManager manager) {
        fragmentManager = manager;
        return this;
    }

    public BottomTabBar addTabItem(String name, int checkedRes, int uncheckedRes, Class<? extends Fragment> fragmentClass) {
        Tab tab = new Tab();
        tab.name = name;
        tab.checkedRes = checkedRes;
        tab.uncheckedRes = uncheckedRes;
        tab.fragmentClass = fragmentClass;
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, Math.round(4 * dp), 0, Math.round(4 * dp));
        tab.icon = new ImageView(getContext());
        tab.icon.setImageResource(uncheckedRes);
        item.addView(tab.icon, new LayoutParams(Math.round(24 * dp), Math.round(24 * dp)));
        tab.text = new TextView(getContext());
        tab.text.setText(name);
        tab.text.setTextSize(11);
        tab.text.setGravity(Gravity.CENTER);
        tab.text.setTextColor(UNCHECKED);
        item.addView(tab.text);
        tab.view = item;
        final int position = tabs.size();
        item.setOnClickListener(v -> {
            if (position == current) return;
            setCurrentTab(position);
            if (listener != null) listener.onTabChange(position, tab.name, v);
        });
        tabRow.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        tabs.add(tab);
        return this;
    }

    /** Shows the tab's fragment and checks its icon; does not call the OnTabChangeListener. */
    public void setCurrentTab(int position) {
        if (position < 0 || position >= tabs.size()) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            boolean checked = i == position;
            tab.icon.setImageResource(checked ? tab.checkedRes : tab.uncheckedRes);
            tab.text.setTextColor(checked ? CHECKED : UNCHECKED);
            if (tab.fragment == null) tab.fragment = fragmentManager.findFragmentByTag(tag(i));
            Fragment fragment = tab.fragment;
            if (checked && fragment == null) {
                tab.fragment = fragment = fragmentManager.getFragmentFactory().instantiate(getContext().getClassLoader(), tab.fragmentClass.getName());
                transaction.add(container.getId(), fragment, tag(i));
            } else if (checked) {
                transaction.show(fragment);
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        current = position;
    }

    private String tag(int position) {
        return "bottom_tab_" + position;
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }
}
