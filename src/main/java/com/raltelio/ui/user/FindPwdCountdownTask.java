/*
 * Runs one tick of the find-password code-button countdown, rescheduling itself every second on
 * the activity's handler until the count reaches zero.
 */
package com.raltelio.ui.user;

class FindPwdCountdownTask implements Runnable {

	final FindPwdActivity activity;

	FindPwdCountdownTask(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The count is decremented before the check, so a count of 1 ends at once.
		activity.countdown--;
		if (activity.countdown > 0) {
			activity.getCodeView
					.setText((new StringBuilder())
							.append(activity.countdown).append("s").toString());
			activity.handler.postDelayed(this, 1000L);
		} else {
			activity.getCodeView.setEnabled(true);
			activity.getCodeView.setText("\u91CD\u65B0\u83B7\u53D6");
		}
	}
}
