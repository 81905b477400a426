/*
 * Callback contract for receiving a batch of tasks as a list.
 */
package app.logger.task;

import com.kwai.logger.model.ObiwanConfig.Task;

import java.util.List;

public interface TasksListener {  void onTasksReceived(List<Task> tasks); }
