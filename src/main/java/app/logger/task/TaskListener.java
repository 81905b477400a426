package app.logger.task;

import com.kwai.logger.model.ObiwanConfig.Task;

/**
 * 定义任务执行的监听器。
 */
public interface TaskListener {
    /**
     * 任务执行回调方法。
     *
     * @param task Task对象
     */
    void onTask(Task task);
}
