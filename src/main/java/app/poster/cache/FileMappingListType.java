/*
 * Gives Gson the generic type List<DraftFilePaths> for parsing mapping JSON.
 */
package app.poster.cache;

import app.draft.model.DraftFilePaths;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class FileMappingListType extends TypeToken<List<DraftFilePaths>> {
}
