/*
 * Sends three analytics events, each carrying the author id as a remark built from EventParams2
 * parameters. The two user actions use action builders, while the message display uses a task
 * builder. Each method casts the base builder back to its concrete type to set the label and send.
 */
package message.report;

import app.feed.report.EventParams2;
import sdk.report.base.ReportBuilderBase;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import app.log.event.TaskLogBuilder;

/**
 * Reports message related events.
 */
public final class MessageReportLogger {
  public static void reportPullToBacklist(String authorId) {
    ReportBuilderBase builder = LogBuilders.newActionBuilder();
    EventParams2.ParamsBuilder paramsBuilder = EventParams2.builder();
    paramsBuilder.put("author_id", authorId);
    builder.setRemark(paramsBuilder.getParams().toString());
    // The cast depends on newActionBuilder returning an ActionLogBuilder; any other runtime type
    // throws ClassCastException here.
    ActionLogBuilder actionBuilder = (ActionLogBuilder) builder;
    actionBuilder.setLabel("PULL_TO_BACKLIST");
    actionBuilder.send();
  }

  public static void reportInformUser(String authorId) {
    ReportBuilderBase builder = LogBuilders.newActionBuilder();
    EventParams2.ParamsBuilder paramsBuilder = EventParams2.builder();
    paramsBuilder.put("author_id", authorId);
    builder.setRemark(paramsBuilder.getParams().toString());
    ActionLogBuilder actionBuilder = (ActionLogBuilder) builder;
    actionBuilder.setLabel("INFORM_USER");
    actionBuilder.send();
  }

  public static void reportShowMessage(String authorId) {
    // This method uses the task builder, so the cast below targets TaskLogBuilder instead.
    ReportBuilderBase builder = LogBuilders.newTaskBuilder();
    EventParams2.ParamsBuilder paramsBuilder = EventParams2.builder();
    paramsBuilder.put("author_id", authorId);
    builder.setRemark(paramsBuilder.getParams().toString());
    TaskLogBuilder taskBuilder = (TaskLogBuilder) builder;
    taskBuilder.setLabel("SHOW_MESSAGE");
    taskBuilder.send();
  }
}
