/*
 * Message screen: hosts two pages in a ViewPager, a conversation list configured through a URI and
 * ContactsFragment, with a two-tab radio group in the title bar. onCreateView builds the pager
 * first and the title tabs afterwards. Checking a tab moves the pager without animation, and page
 * changes go to QuMessagePageListener, which receives this fragment.
 */
package com.raltelio.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.kuaiyi.quyouhui.R;
import com.raltelio.adapter.TabFragmentAdapter;
import com.raltelio.commonview.DefultTiltleBar;
import com.raltelio.im.ContactsFragment;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.Vector;

public class QuMessageFragment extends Fragment{
	View rootView;
	DefultTiltleBar titleBar;
	View tabView;
	ViewPager viewPager;
    RadioGroup tabGroup;
    TabFragmentAdapter pagerAdapter;
    RadioButton leftTab;
    RadioButton rightTab;
    
    private void initPager() {
    	// List order fixes page indexes: 0 is the conversation list (left tab) and 1 is contacts
    	// (right tab), as the tab listener assumes.
    	List<Fragment> fragments  = new Vector<Fragment>();
		ConversationListFragment conList = new ConversationListFragment();
		// The URI has the app's package name as its host and one query parameter per conversation
		// type with a true/false flag; only SYSTEM is given "true". The list fragment reads these
		// flags from the URI set below.
		Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
				.appendPath("conversationlist")
				.appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
				.appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
				.appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
				.appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")
				.appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
				.build();
		conList.setUri(uri);
		fragments.add(conList);
    	fragments.add(new ContactsFragment());
    	// Uses the child fragment manager so both pages live inside this fragment rather than the
    	// activity.
    	pagerAdapter = new TabFragmentAdapter(getChildFragmentManager(), fragments);
    	viewPager.setAdapter(pagerAdapter);
    	// tabGroup is assigned after initPager. This listener reads it only when a page is
    	// selected later.
    	viewPager.setOnPageChangeListener(new QuMessagePageListener(this));
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.qu_message_fragment, null);
		viewPager = (ViewPager) rootView.findViewById(R.id.fragment_content);
		initPager();
		titleBar = (DefultTiltleBar) rootView.findViewById(R.id.fragment_titlebar);
		tabView = inflater.inflate(R.layout.titlet_two_tab_radio_indicator_item, null);
		titleBar.addCenterView(tabView);
		tabGroup = (RadioGroup) tabView.findViewById(R.id.title_tab_radiogroup);
		leftTab = (RadioButton) tabView.findViewById(R.id.title_tab_left);
		leftTab.setText(R.string.message);
		rightTab = (RadioButton) tabView.findViewById(R.id.title_tab_right);
		rightTab.setText(R.string.myattention);
		// Passing false jumps straight to the page without a scroll animation; checked ids other
		// than the two tabs are ignored.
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
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
