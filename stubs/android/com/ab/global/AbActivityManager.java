/*
 * Stand-in for the AndBase framework's AbActivityManager: keeps the open AbActivity screens and
 * finishes them all on request.
 */
package com.ab.global;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class AbActivityManager {

	private static final AbActivityManager INSTANCE = new AbActivityManager();

	/** Held weakly, so a screen that never reached onDestroy is not kept alive. */
	private final Set<Activity> activities =
			Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

	public static AbActivityManager getInstance() {
		return INSTANCE;
	}

	public synchronized void addActivity(Activity activity) {
		activities.add(activity);
	}

	public synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public synchronized void clearAllActivity() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
