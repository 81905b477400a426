/*
 * Thread pool that times each task and reports slow ones to TaskCostMonitor. beforeExecute names
 * the task by reflectively walking its wrapped task objects, times that naming, and stores the
 * result in a per-worker TaskRecord. afterExecute then runs later on the same worker, reads the
 * record back, and reports when the task ran 10 s or more or naming took 200 ms or more.
 */
package concurrent.pool;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MonitoredThreadPool extends ThreadPoolExecutor {
    public ThreadLocal<TaskRecord> taskInfo = new ThreadLocal();

    public MonitoredThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,  threadFactory);
    }

    @Override
    public void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // Expects the record that beforeExecute stored on this worker for the same task.
        TaskRecord record = (TaskRecord) taskInfo.get();

        // startTimeMillis is set after describeTask returns, so naming time is excluded; naming
        // 250 ms and running 5 ms is still reported.
        long costMillis = System.currentTimeMillis() - record.startTimeMillis;
        if (costMillis >= 10000 || record.describeCostMillis >= 200) {
            TaskCostMonitor.getInstance().record(record.description,
                    record.threadName,
                    (int) record.describeCostMillis,
                    (int) costMillis);
        }
    }

    @Override
    public void beforeExecute(Thread t, Runnable r) {
        long beginTimeMillis = System.currentTimeMillis();
        String description = describeTask(r);
        taskInfo.set(new TaskRecord(description, t.getName(), System.currentTimeMillis() - beginTimeMillis));
        super.beforeExecute(t, r);
    }

    // Walks task-like fields breadth-first and joins the collected class names, innermost first.
    public static String describeTask(Object runnable) {
        StringBuilder description = new StringBuilder();
        List<String> classNames = new ArrayList();
        HashSet<Integer> visitedObjects = new HashSet();
        Queue<Object> visitingObjects = new LinkedBlockingQueue();
        visitingObjects.offer(runnable);
        while (!visitingObjects.isEmpty()) {

            Object visitingObj = visitingObjects.poll();
            // Objects are tracked by hashCode, so cycles end, but distinct objects with equal hash
            // codes count as one.
            visitedObjects.add(visitingObj.hashCode());
            String className = visitingObj.getClass().getName();
            if (!(className.startsWith("java.util") || className.startsWith("io.reactivex"))) {
                classNames.add(className);
            }

            List<Field> fields = findCallableFields(visitingObj.getClass(), visitingObj);

            for (Field field : fields) {
                // Static fields returned by findCallableFields are skipped here.
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    Object fieldValue = null;
                    try {
                        fieldValue = field.get(visitingObj);
                        // Marking a value seen when it is queued keeps it from entering the queue
                        // twice.
                        if (fieldValue == null || visitedObjects.contains(fieldValue.hashCode())) {
                            continue;
                        } else {
                            visitedObjects.add(fieldValue.hashCode());
                            visitingObjects.offer(fieldValue);
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                }

            }

        }
        // Every class met came from java.util or io.reactivex.
        if (classNames.isEmpty()) {
            return "Unknown";
        }
        // Walks names from last to first, each plus a space, stopping once the text reaches 100
        // characters, so the name that crosses the limit stays whole; Outer wrapping Inner gives
        // "Inner Outer ".
        for (int i = classNames.size() - 1; i >= 0; --i) {
            description.append(classNames.get(i));
            description.append(' ');
            if (description.length() >= 100) {
                break;
            }
        }
        return description.toString();

    }

    /**
     * Collects fields declared on cls or any superclass whose current value on obj is a Runnable,
     * Callable, or RxJava Observer, Observable, Consumer or Action; the runtime value decides, so
     * null values never match.
     */
    public static List<Field> findCallableFields(Class<?> cls, Object obj) {
        List<Field> callableFields = new ArrayList();
        while (cls != null) {
            for (Field field : cls.getDeclaredFields()) {
                try {
                    field.setAccessible(true);
                    Object fieldValue = field.get(obj);
                    if ((fieldValue instanceof Runnable) ||
                        (fieldValue instanceof Callable) ||
                        (fieldValue instanceof Observer) ||
                        (fieldValue instanceof Observable) ||
                        (fieldValue instanceof Consumer) ||
                        (fieldValue instanceof Action)) {
                        callableFields.add(field);
                    }
                } catch (IllegalAccessException e) {
                    // An unreadable field is printed and left out.
                    e.printStackTrace();
                }
            }
            cls = cls.getSuperclass();
        }
        return callableFields;
    }

}
