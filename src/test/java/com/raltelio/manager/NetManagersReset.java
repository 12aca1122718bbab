package com.raltelio.manager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Set;

/**
 * The network managers are singletons, which outlive a Robolectric test while its application
 * does not: the connection that a manager keeps was made with the context of the test that first
 * used it (so it reads that test's cookie), and its listeners include screens of earlier tests.
 * Tests that send requests through them call reset() first.
 */
public class NetManagersReset {

	public static void reset() throws Exception {
		Field runner = AbsNetManager.class.getDeclaredField("requestRunner");
		Field listeners = AbsNetManager.class.getDeclaredField("listeners");
		runner.setAccessible(true);
		listeners.setAccessible(true);
		AbsNetManager<?>[] managers = { AccountPwdManager.getInstance(), BlacklistManager.getInstance(),
				CollegeManager.getInstance(), UserDataManager.getInstance(), ImageUploader.getInstance(),
				AppUpdateManager.getInstance(RuntimeEnvironment.getApplication()) };
		for (AbsNetManager<?> manager : managers) {
			runner.set(manager, null);
			((Set<?>) listeners.get(manager)).clear();
		}
	}
}
