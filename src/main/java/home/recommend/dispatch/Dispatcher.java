/*
 * Schedules a Runnable; TaskDispatcher routes deferred loadData calls through it.
 */
package home.recommend.dispatch;

/**
 * task dispatcher
 */

public interface Dispatcher {

    void post2(Runnable task);

}
