/*
 * Handles the square's add button according to the current pager page. Pages 0 and 1 both start
 * CreatGroupActivity. Page 2 inflates a popup list of two menu items, shown from addView in the
 * title bar.
 */
package com.raltelio.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.ab.model.AbMenuItem;
import com.kuaiyi.quyouhui.R;
import com.raltelio.adapter.MenuAdapter;
import com.raltelio.ui.activity.CreatGroupActivity;

import java.util.ArrayList;
import java.util.List;

class SquareTabClickListener implements View.OnClickListener {
	private final LayoutInflater inflater;
	final QuSquareFragment squareFragment;

	SquareTabClickListener(QuSquareFragment quSquareFragment, LayoutInflater layoutInflater) {
		squareFragment = quSquareFragment;
		inflater = layoutInflater;
	}

	@Override
	public void onClick(View v) {
		switch (squareFragment.viewPager.getCurrentItem()) {
		case 0: {
			Intent intent = new Intent(squareFragment.getActivity(), CreatGroupActivity.class);
			squareFragment.startActivity(intent);
			break;
		}
		case 1: {
			Intent intent = new Intent(squareFragment.getActivity(), CreatGroupActivity.class);
			squareFragment.startActivity(intent);
			break;
		}
		case 2: {
			View popupView = inflater.inflate(R.layout.list_pop, null);
			ListView popupListView = (ListView) popupView.findViewById(R.id.pop_list);
			// Items carry ids 1 and 2, which MenuAdapter receives together with their labels.
			List<AbMenuItem> mList = new ArrayList<AbMenuItem>();
			mList.add(new AbMenuItem(1, "\u5206\u4eab"));// \u5206\u4eab
			mList.add(new AbMenuItem(2, "\u6536\u85cf"));// \u6536\u85cf
			popupListView.setAdapter(new MenuAdapter(squareFragment.getActivity(), mList));

			// A new popup view and adapter are built on every click; nothing is cached between
			// clicks.
			squareFragment.titleBar.showPopup(squareFragment.addView, popupView, true);
			break;
		}

		}
	}
}
