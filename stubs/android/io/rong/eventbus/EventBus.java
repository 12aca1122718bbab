package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the IM kit's event bus: a posted event goes, on the main thread, to each
 * registered subscriber's public onEventMainThread overload whose parameter is the event's class,
 * or else its nearest superclass.
 */
public class EventBus {

    private final List<Object> subscribers = new CopyOnWriteArrayList<Object>();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Registers the subscriber. */
    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    /** Unregisters the subscriber. */
    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (Object subscriber : subscribers) {
                    deliver(subscriber, event);
                }
            }
        });
    }

    private static void deliver(Object subscriber, Object event) {
        for (Class<?> type = event.getClass(); type != null; type = type.getSuperclass()) {
            Method method;
            try {
                method = subscriber.getClass().getMethod("onEventMainThread", type);
            } catch (NoSuchMethodException e) {
                continue;
            }
            try {
                method.setAccessible(true);
                method.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return;
        }
    }
}
