package com.raltelio.app;

public class AppState {

	/**
	 * Process-wide counter that is not persisted, so it starts again at 0 in every new process.
	 */
	public static long sequence = 0;
}
