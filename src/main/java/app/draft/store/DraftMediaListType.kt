package app.draft.store

import app.draft.model.DraftFilePaths
import com.google.gson.reflect.TypeToken

/**
 * restoreOriginMedias passes its getType() result to JsonUtils.fromJson when it reads a mapping file.
 */
class DraftMediaListType : TypeToken<List<DraftFilePaths>>() {}
