package app.publish.pipeline;

import f.g.f.c.a_2;

import java.util.List;

/**
 * restoreRecords passes this object's b() result as the target type when parsing the stored JSON.
 */
public class UselessResourceTypeToken extends a_2<List<UselessResourceManager.UselessResourceRecord>> {
    public UselessResourceTypeToken(UselessResourceManager manager) {
        this.manager = manager;
    }

    public final UselessResourceManager manager;
}
