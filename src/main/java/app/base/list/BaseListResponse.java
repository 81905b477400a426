/*
 * Abstract generic subclass of BaseRecyclerFragment that adds no members of its own.
 */
package app.base.list;

import app.page.BaseRecyclerFragment;

public abstract class BaseListResponse<T> extends BaseRecyclerFragment<T> {
}
