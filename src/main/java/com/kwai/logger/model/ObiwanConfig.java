package com.kwai.logger.model;

import java.util.List;

/**
 * The "obiwan" setting pushed by the server: how often queued log tasks are taken and how uploads
 * retry, and the log upload tasks the server asks for.
 */
public class ObiwanConfig {
    public Config config;
    public Action action;

    public static class Config {
        /** Seconds between two queued tasks. */
        public long checkInterval = 10L;
        public int retryCount = 3;
        /** Seconds before an upload retry. */
        public long retryDelay = 3L;
    }

    public static class Action {
        public List<Task> taskList;
    }

    public static class Task {
        public String taskId;
        public String extraInfo;
    }
}
