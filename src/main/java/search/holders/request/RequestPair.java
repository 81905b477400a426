/*
 * Pairs an ItemListResult, stored as request, with a HotWordResponse, stored as response, in
 * public mutable fields.
 */
package search.holders.request;

import app.feed.response.HotWordResponse;
import app.feed.response.ItemListResult;

public class RequestPair {
    public ItemListResult request;
    public HotWordResponse response;

    public RequestPair(ItemListResult consumer, HotWordResponse runnable) {
        this.request = consumer;
        this.response = runnable;
    }
}
