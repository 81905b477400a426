/*
 * Reuses Poolable objects through a bounded stack. acquire pops the top free object, or when the
 * stack is empty it creates one from the factory and binds it to this pool; either way the object
 * is reset before it is returned. Poolable.release resets an object and pushes it back through
 * recycle if the pool still exists. Both stack operations lock the pool.
 */
package app.pool;

import java.lang.ref.WeakReference;

public class ObjectPool<P extends ObjectPool.Poolable> {

    public Object[] items;
    public int size = 0;
    public int capacity;

    public interface Factory<P extends Poolable> {
        P create();
    }

    public Factory<P> factory;

    public ObjectPool(Factory factory) {
        this(factory, 100);
    }

    public ObjectPool(Factory factory, int capacity) {
        this.capacity = capacity;
        this.factory = factory;
        items = new Object[capacity];
    }

    public synchronized P acquire() {
        Poolable obj;
        if (size == 0) {
            obj = factory.create();
            obj.setObjectPool(this);
        } else {
            obj = (Poolable) items[--size];
        }
        obj.reset();
        return (P) obj;
    }

    public synchronized void recycle(P t) {
        if (t == null) {
            return;
        }
        // When the stack is full, the object is simply dropped.
        if (size < capacity) {
            items[size++] = t;
        }
    }


    public static abstract class Poolable {
        /**
         * Weak, so pooled objects never keep a discarded pool alive.
         */
        public WeakReference<ObjectPool> poolRef = null;

        public void setObjectPool(ObjectPool pool) {
            poolRef = new WeakReference(pool);
        }

        public void release() {
            reset();
            if (poolRef != null) {
                ObjectPool pool = poolRef.get();
                if (pool != null) {
                    pool.recycle(this);
                }
            }

        }

        public abstract void reset();
    }
}
