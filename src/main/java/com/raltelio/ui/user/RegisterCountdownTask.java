package com.raltelio.ui.user;

class RegisterCountdownTask implements Runnable {

	final RegisterActivity activity;

	RegisterCountdownTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Decrements before showing, so an initialCount of 60 shows "59s". At zero the code button
		// is re-enabled.
		activity.initialCount--;
		if (activity.initialCount > 0) {
			activity.getCodeButton
					.setText((new StringBuilder())
							.append(activity.initialCount).append("s")
							.toString());
			activity.countdownHandler.postDelayed(this, 1000L);
		} else {
			activity.getCodeButton.setEnabled(true);
			activity.getCodeButton.setText("\u91CD\u65B0\u83B7\u53D6");
		}
	}
}
