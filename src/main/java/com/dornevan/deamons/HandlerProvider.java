package com.dornevan.deamons;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives each caller class its own background handler, running on a handler thread named after the
 * class, so work posted by one class can be cleared without touching the others.
 */
public class HandlerProvider {
    private static final HandlerProvider INSTANCE = new HandlerProvider();

    private final Map<Class<?>, Handler> mHandlers = new HashMap<>();

    private HandlerProvider() {
    }

    public static HandlerProvider get() {
        return INSTANCE;
    }

    /**
     * The background handler of the given class; made on first use.
     */
    public synchronized Handler getHandler(Class<?> owner) {
        Handler handler = mHandlers.get(owner);
        if (handler == null) {
            HandlerThread thread = new HandlerThread(owner.getSimpleName());
            thread.start();
            handler = new Handler(thread.getLooper());
            mHandlers.put(owner, handler);
        }
        return handler;
    }
}
