/*
 * Reports an SQL string, a count and the ChangeFlags for what changed.
 */
package app.im2;

import app.protocol.core.packet.state.ChangeFlags;

public interface QueryCallback {
    void onQuery(String sql, int count, ChangeFlags whatChanged);

}
