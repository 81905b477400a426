/*
 * Keeps listeners grouped by the event type each one declares as its generic argument, and hands
 * each posted event to the listeners registered for its exact runtime class. register reads that
 * type from the listener's direct generic superclass and appends the listener to a copy-on-write
 * list for that type. postWithMode looks the list up and passes every listener, with the event, to
 * the Poster stored in the posters table under the given mode, which picks the thread. The table
 * is static, so every bus instance shares the same posters.
 */
package app.core.main.event.bus;

import android.util.SparseArray;

import app.core.main.event.bus.poster.Poster;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Event bus base on Event/Subscriber.<br>
 *
 * <strong>Consumes directly:</strong><br>
 * <pre><code>
 *  EventBus.instance.register(new Subscriber<String>() {
 *      @Override
 *      public void onEvent(String event) {
 *          // do something
 *      }
 *  });
 * </code></pre>
 *
 * <strong>Consumes the value of the data associated with the listener:</strong><br>
 * <pre><code>
 *  Subscriber<String> subscriber = new Subscriber<String>("data") {
 *      @Override
 *      public void onEvent(String event) {
 *          String data = (String) this.data; // "data"
 *          // do something
 *      }
 *  };
 *  EventBus.instance.register(subscriber);
 * </code></pre>
 *
 */
public final class EventBus<LISTENER extends Subscriber<?>> {

    /**
     * Default instance
     */
    public static final EventBus<Subscriber<?>> instance = new EventBus<>();

    public static final SparseArray<Poster> posters = new PosterTable();
    public final Map<Type, List<LISTENER>> listenersByType = new ConcurrentHashMap<>();

    /**
     * Works only when the listener's direct superclass is parameterized: an anonymous new
     * Subscriber<String>() {} yields String. A class that extends another subclass without giving
     * its own type argument throws here.
     */
    public final Type getEventType(LISTENER listener) {
        Type superClass = listener.getClass().getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            return ((ParameterizedType) superClass).getActualTypeArguments()[0];
        }
        throw new RuntimeException("listener must be parameterized");
    }

    public void register(LISTENER listener) {
        Type type = getEventType(listener);
        if (type == Object.class) {
            throw new RuntimeException("type argument must not be Object.class");
        }

        // Double-checked: the lock is taken only when no list exists yet. The second lookup inside
        // it stops two threads registering the same new type from each installing a list and
        // losing one listener.
        List<LISTENER> listeners = listenersByType.get(type);

        if (listeners == null) {
            synchronized (listenersByType) {
                if ((listeners = listenersByType.get(type)) == null) {
                    listenersByType.put(type, listeners = new CopyOnWriteArrayList<>());
                }
            }
        }
        // There is no duplicate check, so a listener registered twice is called twice for each
        // event.
        listeners.add(listener);
    }

    public void clear() {
        listenersByType.clear();
    }

    public <EVENT> void post(EVENT event) {
        postWithMode(event, 1);
    }

    public <EVENT> void postWithMode(EVENT event, int mode) {
        // The lookup uses the exact runtime class, so an event whose class is a subclass of a
        // registered type reaches no listener; a null event throws here.
        List<LISTENER> listeners = listenersByType.get(event.getClass());
        if (listeners != null && !listeners.isEmpty()) {
            for (Subscriber<EVENT> listener : (List<Subscriber<EVENT>>) listeners) {
                // mode must be a key in posters (0 calling thread, 1 main thread, 2 background);
                // post passes 1.
                posters.get(mode).dispatch(listener, event);
            }
        }
    }
}
