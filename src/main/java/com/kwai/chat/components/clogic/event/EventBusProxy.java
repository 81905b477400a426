/*
 * Wraps the greenrobot EventBus default instance with calls that ignore null and repeated input.
 * An init method installs a default bus built with the given subscriber index. It must run before
 * anything else calls EventBus.getDefault(), because installation fails once a default exists, and
 * that failure is only logged. The three-argument init also sets the executor and the
 * no-subscriber-event flag, and registers a handler that logs subscriber exceptions. Two
 * reflection setters overwrite library fields directly and ignore every failure.
 */
package com.kwai.chat.components.clogic.event;

import com.kwai.chat.components.mylogger.MyLog;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;

import org.greenrobot.eventbus.EventBusException;

public class EventBusProxy {

    public static final int PRIORITY_MIN = Integer.MIN_VALUE;
    public static final int PRIORITY_LOW = -100;
    public static final int PRIORITY_NORMAL = 0;
    public static final int PRIORITY_HIGH = 100;
    public static final int PRIORITY_MAX = Integer.MAX_VALUE;

    /**
     * Receives the SubscriberExceptionEvent that EventBus posts when a subscriber throws, and logs
     * only the exception message; the three-argument init registers one instance.
     */
    static class MyEventBusExceptionHandler {
        public MyEventBusExceptionHandler() {
        }

        @Subscribe
        public void onEvent(SubscriberExceptionEvent event) {
            MyLog.e("EBEH " + event.throwable.getMessage());
        }
    }

    /**
     * Cancels further delivery of the given event.
     *
     * @param eventType
     */
    public static void cancelEvent(Object eventType) {
        EventBus.getDefault().cancelEventDelivery(eventType);
    }

    /**
     * Returns the last sticky event posted for that exact class, or null if none is held.
     */
    public static <T> T getStickyEvent(Class<T> eventType) {
        return EventBus.getDefault().getStickyEvent(eventType);
    }


    /**
     * 初始化
     */
    public static void init(SubscriberInfoIndex builder) {
        try {
            EventBusBuilder a = EventBus.builder();
            a.addIndex(builder);
            // Throws EventBusException if a default bus already exists; the catch only logs it,
            // leaving the existing bus in place.
            a.installDefaultEventBus();
        } catch (EventBusException e) {
            MyLog.w(e.getMessage());
        }
    }

    public static void init(SubscriberInfoIndex eventBusBuilder, ExecutorService executorService, boolean sendNoSubscriberEvent) {
        try {
            EventBusBuilder eventBusBuild = EventBus.builder();
            eventBusBuild.addIndex(eventBusBuilder);
            eventBusBuild.sendNoSubscriberEvent(sendNoSubscriberEvent);
            eventBusBuild.executorService(executorService);
            eventBusBuild.installDefaultEventBus();
            // Registered after installation so it subscribes to the new default bus; if
            // installation throws, this line is skipped.
            EventBusProxy.register(new MyEventBusExceptionHandler());
        } catch (EventBusException e) {
            MyLog.w(e.getMessage());
        }
    }

    /**
     * Null events are dropped silently instead of being passed to EventBus.
     */
    public static void post(Object eventType) {
        if (eventType == null) {
            return;
        }

        EventBus.getDefault().post(eventType);
    }

    public static void postSticky(Object eventType) {
        if (eventType == null) {
            return;
        }

        EventBus.getDefault().postSticky(eventType);
    }

    public static void register(Object object) {
        if (object == null) {
            return;
        }

        // The isRegistered check makes repeated register calls harmless, since EventBus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().register(object);
        }
    }

    /**
     * Removes the given sticky event.
     *
     * @see #postSticky(Object)
     */
    public static void removeSticky(Object eventType) {
        if (eventType == null) {
            return;
        }

        EventBus.getDefault().removeStickyEvent(eventType);
    }

    @Deprecated
    public static void setDefaultEventBus(EventBus defaultEventBus) {
        try {
            // Replaces EventBus's static defaultInstance field by reflection, so later getDefault
            // calls return the given bus. Every exception, including a missing field, is
            // swallowed.
            Class cls = Class.forName("org.greenrobot.eventbus.EventBus");
            java.lang.reflect.Field field = cls.getDeclaredField("defaultInstance");
            if (field != null) {
                field.setAccessible(true);
                field.set(null, defaultEventBus);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 设置用于事件bus的线程池
     * @param executorService
     */
    public static void setExecutorService(ExecutorService executorService) {
        try {
            Class classNeedHack = EventBus.getDefault().getClass();
            // Overwrites the executorService field of the current default instance only; a bus
            // installed later keeps its own executor. Failures are ignored.
            Field field = classNeedHack.getDeclaredField("executorService");
            if (field != null) {
                field.setAccessible(true);
                field.set(EventBus.getDefault(), executorService);
            }
        } catch (Exception e) {

        }
    }

    public static void unregister(Object object) {
        if (object == null) {
            return;
        }

        // Skipped when the object is not registered, so unregistering twice, or before
        // registering, does nothing.
        if (EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().unregister(object);
        }
    }
}
