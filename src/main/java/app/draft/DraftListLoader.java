/*
 * Builds the one page of saved drafts when the Observable is subscribed. It lists the draft
 * directory, orders entries newest name first and loads each directory name as a Draft id. Drafts
 * that fail to load are deleted along the way, so a listing pass also prunes broken entries.
 */
package app.draft;

import com.dalrario.kwik.draft.model.Draft;

import app.activity.pagestats.ErrorReporter;
import app.bridge.StorageDirs;
import app.draft.model.DraftPage;
import app.draft.store.DraftManager;
import app.draft.store.DraftPaths;
import app.net.paging.PagedResponseHandler;
import app.util.CollectionUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DraftListLoader extends PagedResponseHandler<DraftPage, Draft> {
  @Override
  public Observable<DraftPage> createObservable() {
    return Observable.fromCallable(() -> {
      File[] drafts = StorageDirs.getDraftDir().listFiles();
      if (CollectionUtils.isEmpty((Object) drafts)) {
        return new DraftPage(Collections.emptyList());
      }

      // The negated compareTo sorts names in descending order, e.g. "b" before "a". Because the
      // comparison is by characters, not numbers, "9" also comes before "10".
      Arrays.sort(drafts, (a, b) -> -a.getName().compareTo(b.getName()));

      List<Draft> models = new ArrayList<>();
      for (File dir : drafts) {
        String id = dir.getName();
        try {
          // An id goes on to loading only when its draft path is not a plain file and
          // tryRemoveDraft returns true; otherwise it is skipped untouched.
          if (DraftPaths.draftDir(id).isFile() || !DraftManager.tryRemoveDraft(id)) {
            continue;
          }
          Draft model = DraftManager.loadDraft(id);
          // A null load result or any thrown error deletes the draft. Catching Throwable keeps one
          // bad entry from failing the whole page.
          if (model == null) {
            DraftManager.deleteDraft(id);
            continue;
          }
          models.add(model);
        } catch (Throwable e) {
          ErrorReporter.reportError(e);
          DraftManager.deleteDraft(id);
        }
      }
      return new DraftPage(models);
    });
  }
}
