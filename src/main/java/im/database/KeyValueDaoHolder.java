/*
 * Returns the key-value DAO of the database for a null business id.
 */
package im.database;

import com.kwai.imsdk.internal.db.KeyValueDao;

public class KeyValueDaoHolder {

    public static KeyValueDao getKeyValueDao() {
        return ImDatabase.get(null).getKeyValueDao();
    }

}
