package app.chat.im.internal.event;

import android.util.Pair;

import java.util.List;

/**
 * Posted after rows of a table changed: the action (1 bulk save, 2 single write, 3 delete) with
 * the changed entities, or for deletes the (target type, target) keys.
 */
public class DataChangeEvent<T> {
    public final String table;
    public final String databaseName;
    public int action;
    public List<T> entities;
    public List<Pair<Integer, String>> keys;

    public DataChangeEvent(String table, String databaseName) {
        this.table = table;
        this.databaseName = databaseName;
    }

    public void setChangedEntities(int action, List<T> entities) {
        this.action = action;
        this.entities = entities;
    }

    public void setChangedKeys(int action, List<Pair<Integer, String>> keys) {
        this.action = action;
        this.keys = keys;
    }
}
