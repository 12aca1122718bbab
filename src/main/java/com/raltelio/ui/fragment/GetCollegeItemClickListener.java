/*
 * Returns the tapped college to the caller: the fragment's activity finishes with RESULT_OK and an
 * intent holding college_id and college_name.
 */
package com.raltelio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ab.util.AbToastUtil;
import com.ixbenex.db.entry.College;
import com.kuaiyi.quyouhui.R;

class GetCollegeItemClickListener implements AdapterView.OnItemClickListener
{
	final GetCollegeFragment collegeFragment;
	
	GetCollegeItemClickListener(GetCollegeFragment collegeFragment)
	{
		this.collegeFragment = collegeFragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// Rows whose item is not a College leave the activity open and show the error-data toast.
		if (parent.getAdapter().getItem(position) instanceof College)
		{
			College college = (College) parent.getAdapter().getItem(position);
			Intent data = new Intent();
			data.putExtra("college_id", college.getCollegeId());
			data.putExtra("college_name", college.getCollegeName());
			// setResult comes before finish so the result is set when the activity closes.
			collegeFragment.getActivity().setResult(Activity.RESULT_OK, data);
			collegeFragment.getActivity().finish();
		}
		else
		{
			AbToastUtil.showToast(collegeFragment.getActivity(), R.string.error_data);
		}
	}
}
