/*
 * Holds a two-level pick of Area items in a plain Dialog with two single-choice lists.
 * setFirstItems fills the first list and picks its first item. selectFirst loads that item's
 * second items through the subclass's getSecondItems and picks the first of them, while
 * selectSecond only records a pick. firstValue and secondValue hold the current pick, which
 * getCurrentValue turns into text.
 */
package com.cymevel.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixbenex.db.entry.Area;
import com.kuaiyi.quyouhui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level picker: a first list, and a second list that follows the item picked in the first.
 * Picking a first item also picks the first of its second items. The OK button
 * (DialogClickListener) reports both and the text of the pick, then dismisses the popup.
 */
public abstract class PopupDialog {

	public interface OnResultListener {
		void onResult(Area first, Area second, String current);
	}

	OnResultListener listener;
	Area firstValue;
	Area secondValue;
	final Dialog popup;
	final ListView firstList;
	final ListView secondList;
	List<Area> firstItems = new ArrayList<Area>();
	List<Area> secondItems = new ArrayList<Area>();

	public PopupDialog(Activity activity) {
		popup = new Dialog(activity);
		popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popup.setContentView(R.layout.area_picker_dialog);
		firstList = (ListView) popup.findViewById(R.id.picker_first_lv);
		secondList = (ListView) popup.findViewById(R.id.picker_second_lv);
		popup.findViewById(R.id.picker_ok_btn).setOnClickListener(new DialogClickListener(this));
		firstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectFirst(position);
			}
		});
		secondList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectSecond(position);
			}
		});
	}

	/** The second items of a first item. */
	protected abstract List<Area> getSecondItems(Area first);

	protected void setFirstItems(List<Area> items) {
		// A null list becomes an empty one, so the size checks below need no null test.
		firstItems = items == null ? new ArrayList<Area>() : items;
		firstList.setAdapter(namesAdapter(firstItems));
		selectFirst(0);
	}

	void selectFirst(int position) {
		// A position past the end, such as 0 on an empty list, leaves no first pick, and then the
		// second list is empty too.
		firstValue = position < firstItems.size() ? firstItems.get(position) : null;
		firstList.setItemChecked(position, firstValue != null);
		List<Area> items = firstValue == null ? null : getSecondItems(firstValue);
		// Replacing secondItems before selectSecond(0) keeps a stale second pick from surviving a
		// new first pick.
		secondItems = items == null ? new ArrayList<Area>() : items;
		secondList.setAdapter(namesAdapter(secondItems));
		selectSecond(0);
	}

	void selectSecond(int position) {
		secondValue = position < secondItems.size() ? secondItems.get(position) : null;
		secondList.setItemChecked(position, secondValue != null);
	}

	String getCurrentValue() {
		if (firstValue == null) {
			return "";
		}
		// For example, names A and B give "A B", and a first pick with no second pick gives just
		// "A".
		return secondValue == null ? firstValue.getName() : firstValue.getName() + " " + secondValue.getName();
	}

	public void show() {
		popup.show();
	}

	ArrayAdapter<String> namesAdapter(List<Area> items) {
		List<String> names = new ArrayList<String>();
		for (Area item : items) {
			names.add(item.getName());
		}
		// Single-choice rows, so the item checked by setItemChecked is shown as picked.
		return new ArrayAdapter<String>(popup.getContext(), android.R.layout.simple_list_item_single_choice, names);
	}
}
