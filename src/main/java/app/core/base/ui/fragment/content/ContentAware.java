package app.core.base.ui.fragment.content;

/**
 * A fragment that shows page content.
 */
public interface ContentAware {
}
