package com.raltelio.ui.user;

class RegisterCountdownTask implements Runnable {

	final RegisterActivity activity;

	RegisterCountdownTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Decrements before showing, so a countdown of 60 shows "59s". At zero the code button
		// is re-enabled.
		activity.countdown--;
		if (activity.countdown > 0) {
			activity.getCodeButton
					.setText((new StringBuilder())
							.append(activity.countdown).append("s")
							.toString());
			activity.countdownHandler.postDelayed(this, 1000L);
		} else {
			activity.getCodeButton.setEnabled(true);
			activity.getCodeButton.setText("\u91CD\u65B0\u83B7\u53D6");
		}
	}
}
