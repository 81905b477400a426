package app.draft.store

import app.draft.model.DraftFilePaths
import f.g.f.c.a_2

/**
 * restoreOriginMedias passes its b() result to JsonUtils.fromJson when it reads a mapping file.
 */
class DraftMediaListType : a_2<List<DraftFilePaths>>() {}
