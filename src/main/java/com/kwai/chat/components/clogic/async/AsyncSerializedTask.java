package com.kwai.chat.components.clogic.async;

/** A task for a serialized thread: tasks posted there run one after another. */
public abstract class AsyncSerializedTask implements Runnable {
}
