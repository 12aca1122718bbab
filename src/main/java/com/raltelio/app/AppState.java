package com.raltelio.app;

public class AppState {

	/**
	 * Time in ms of the back press that last showed the exit prompt. It is not persisted, so it
	 * starts again at 0 in every new process.
	 */
	public static long lastBackPressTime = 0;
}
