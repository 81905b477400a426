package app.feed.report;

/**
 * 参数封装标记类
 */
public abstract class ReportParams {
}
