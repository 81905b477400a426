/*
 * Paged response of font items; getItems returns the mutable list directly, which starts empty
 * rather than null.
 */
package app.sticker.font.model;

import java.util.ArrayList;
import java.util.List;

import app.feed.response.PagedResponse;

public class FontItemList extends PagedResponse<FontItem> {

    public List<FontItem> items = new ArrayList<>();

    @Override
    public List<FontItem> getItems() {
        return items;
    }
}
