package app.edit.background.value;

/**
 * 占位class
 */
public class Placeholder {
}
