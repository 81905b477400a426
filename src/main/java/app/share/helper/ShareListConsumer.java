/*
 * Final step of loading share targets. It sorts the collected entries newest first, in place, and
 * hands the same list to the ready listener.
 */
package app.share.helper;

import com.dalrario.kwik.share.model.ShareListInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ShareListConsumer implements Consumer<List<ShareListInfo>> {

    public final ShareListRepository.ShareListReadyListener listener;

    public ShareListConsumer(ShareListRepository.ShareListReadyListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(List<ShareListInfo> shareInfo) {

        ShareListRepository.sortShareList(shareInfo);

        listener.onShareListReady(shareInfo);

    }

}
