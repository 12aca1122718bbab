package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import io.rong.eventbus.EventBus;

/**
 * Stand-in for the IM kit's context: wraps the application context (so getResources().getAssets()
 * reads the app's assets) and holds the kit's event bus. RongIM.init creates it.
 */
public class RongContext extends ContextWrapper {

    private static RongContext instance;

    private final EventBus eventBus = new EventBus();

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        instance = new RongContext(context.getApplicationContext());
    }

    public static RongContext getInstance() {
        return instance;
    }

    public EventBus getEventBus() {
        return eventBus;
    }
}
