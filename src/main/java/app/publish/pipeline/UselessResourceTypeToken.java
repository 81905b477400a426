package app.publish.pipeline;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * restoreRecords passes this object's getType() result as the target type when parsing the stored JSON.
 */
public class UselessResourceTypeToken extends TypeToken<List<UselessResourceManager.UselessResourceRecord>> {
    public UselessResourceTypeToken(UselessResourceManager manager) {
        this.manager = manager;
    }

    public final UselessResourceManager manager;
}
