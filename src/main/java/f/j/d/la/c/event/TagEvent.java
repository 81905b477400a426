/*
 * Wraps a TagDetail so presenters can receive it through EventBus.
 */
package f.j.d.la.c.event;

import app.tag.model.TagDetail;

public class TagEvent {
    public TagDetail tagInfo;

    public TagEvent(TagDetail info) {
        this.tagInfo = info;
    }
}
