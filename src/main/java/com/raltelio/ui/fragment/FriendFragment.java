/*
 * A plain support Fragment that only inflates friend_list_fragment, the same layout
 * DataListRefreshFragment uses, and keeps its root in fragmentView. It loads no data.
 */
package com.raltelio.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kuaiyi.quyouhui.R;

public class FriendFragment extends Fragment {

    View fragmentView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.fragmentView = layoutInflater.inflate(R.layout.friend_list_fragment, null);
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
