package app.edit.background.ui;

/**
 * 空的占位类
 */
public class EmptyHelper {
}
