/*
 * Square screen: a ViewPager holds a people list (QuYousListFragment) at index 0 and a group list
 * at index 1. The title bar carries a left filter icon, two center tabs and a right add icon.
 * Swiping checks the matching tab and switches the left icon between a clickable filter icon and a
 * non-clickable group-search image. Checking a tab moves the pager. The filter icon's listener
 * receives this fragment; showFilterDialog builds a bottom dialog whose buttons get listeners
 * holding this fragment and the dialog. The add icon opens a popup that leads to group creation or
 * joining. initPager runs before the title bar views are assigned; its page listener touches them
 * only on later page changes.
 */
package com.raltelio.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.kuaiyi.quyouhui.R;
import com.raltelio.adapter.TabFragmentAdapter;
import com.raltelio.app.QuApplication;
import com.raltelio.commonview.DefultTiltleBar;
import com.raltelio.ui.activity.AddGroupActivity;
import com.raltelio.ui.activity.CreatGroupActivity;

import java.util.List;
import java.util.Vector;

public class QuSquareFragment extends Fragment {

    View rootView;
    DefultTiltleBar titleBar;
    View tabView;
    ViewPager viewPager;
    RadioGroup tabGroup;
    TabFragmentAdapter pagerAdapter;
    RadioButton leftTab;
    RadioButton rightTab;
    ImageView screeningView;
    ImageView addView;

    /**
     * Reassigned on every showFilterDialog call, so they always refer to the most recently built
     * dialog.
     */
    Button allButton, girlButton, boyButton, cancelButton;
    private void initPager() {
        List<Fragment> fragments = new Vector<Fragment>();
        // A fresh page is the default. If the child fragment manager still holds a people-list
        // page, that one is reused instead; with several, the last one found wins.
        yousListFragment = new QuYousListFragment();
        // Back from another tab, the pager shows the page it already holds, so the filter goes there.
        for (Fragment page : getChildFragmentManager().getFragments()) {
            if (page instanceof QuYousListFragment) {
                yousListFragment = (QuYousListFragment) page;
            }
        }
        // Index 0 must stay the people list, because onPageSelected and the tab listener both map
        // index 0 to the left tab.
        fragments.add(yousListFragment);
        fragments.add(new QuGroupListFragment());
        pagerAdapter = new TabFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Page 0 enables the filter icon; any other index shows the group-search image and
                // makes the icon ignore taps. Checking the tab fires the tab listener, which asks
                // the pager for the page it already shows.
                if (arg0 == 0) {
                    leftTab.setChecked(true);
                    screeningView.setClickable(true);
                    screeningView.setImageResource(R.drawable.icon_screening);
                } else {
                    rightTab.setChecked(true);
                    screeningView.setClickable(false);
                    screeningView.setImageResource(R.drawable.search_groups);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    public void showFilterDialog() {
        // A new dialog is built for each call; back and touches outside it cancel it.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(getActivity(), R.layout.search_bottom_dialog_layout, null);
        // Zero spacing on all four sides lets the inflated layout fill the dialog window.
        dialog.setView(view, 0, 0, 0, 0);
        allButton = (Button) view.findViewById(R.id.df_searchinfo_all);
        boyButton = (Button) view.findViewById(R.id.df_searchinfo_boy);
        girlButton = (Button) view.findViewById(R.id.df_searchinfo_girl);
        cancelButton = (Button) view.findViewById(R.id.df_searchinfo_cancel);
        allButton.setOnClickListener(new SquareFilterClearListener(this, dialog));
        boyButton.setOnClickListener(new SquareFilterSetOneListener(this, dialog));
        girlButton.setOnClickListener(new SquareFilterSetZeroListener(this, dialog));

        cancelButton.setOnClickListener(new SquareDialogDismissListener(this, dialog));
        //在dialog.show()后面添加如下代码
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.personal_info_bottom_dialog);  //添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.8f;   //透明度
        // Sets the dialog width to the full width of the default display, so it spans the bottom
        // edge.
        lp.width = this.getActivity().getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(lp);
    }

    void bindClicks(final LayoutInflater inflater) {
        screeningView.setOnClickListener(new QuSquareClickListener(this));

        addView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inflates a new popup. Its width is half of QuApplication.SCREEN_WIDTH.
                View view = inflater != null ? inflater.inflate(R.layout.add_pop_window_layout, null) : null;
                // Width is half of QuApplication.SCREEN_WIDTH; the height wraps the content. The
                // true argument makes the popup focusable so it takes key and touch input first.
                PopupWindow popup = new PopupWindow(view, QuApplication.SCREEN_WIDTH / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popup.setTouchable(true);
                popup.setOutsideTouchable(true);
                popup.setFocusable(true);
                // A background drawable is set along with outside-touch, so tapping outside the
                // popup dismisses it.
                popup.setBackgroundDrawable(new BitmapDrawable());
                // Anchored below the tapped add icon.
                popup.showAsDropDown(v);
                View popupView = popup.getContentView();
                popupView.findViewById(R.id.create_group_view).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Both entries start their screen and then dismiss the popup, so it does
                        // not stay open over the returning fragment.
                        Intent intent = new Intent(getActivity(), CreatGroupActivity.class);
                        getActivity().startActivity(intent);
                        if (popup != null)
                            popup.dismiss();
                    }
                });
                popupView.findViewById(R.id.add_group_view).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), AddGroupActivity.class);
                        getActivity().startActivity(intent);
                        if (popup != null)
                            popup.dismiss();
                    }
                });
            }
        });
    }
    /**
     * Holds the people-list page chosen in initPager, so code outside the pager can reach the page
     * the pager actually shows.
     */
    QuYousListFragment yousListFragment;
    String keyword;
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.qu_squra_fragment, null);
        viewPager = (ViewPager) rootView.findViewById(R.id.fragment_content);
        // Runs before the title bar views exist; the pager listener reads leftTab, rightTab and
        // screeningView only on later page changes.
        initPager();
        titleBar = (DefultTiltleBar) rootView.findViewById(R.id.fragment_titlebar);

        // The title bar returns the ImageView it created, and bindClicks later attaches the filter
        // listener to it.
        screeningView = titleBar.setLeftImageResource(R.drawable.icon_screening);
        tabView = inflater.inflate(R.layout.titlet_two_tab_radio_indicator_item, null);
        titleBar.addCenterView(tabView);
        addView = titleBar.setRightImageResource(R.drawable.icon_add);
        tabGroup = (RadioGroup) tabView.findViewById(R.id.title_tab_radiogroup);
        leftTab = (RadioButton) tabView.findViewById(R.id.title_tab_left);
        leftTab.setText(R.string.raltelio);
        rightTab = (RadioButton) tabView.findViewById(R.id.title_tab_right);
        rightTab.setText(R.string.group);
        tabGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.title_tab_left:
                        viewPager.setCurrentItem(0, false);
                        break;
                    case R.id.title_tab_right:
                        viewPager.setCurrentItem(1, false);
                        break;
                }
            }
        });
        // Must come after screeningView and addView are assigned, since bindClicks attaches
        // listeners to both.
        bindClicks(inflater);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
