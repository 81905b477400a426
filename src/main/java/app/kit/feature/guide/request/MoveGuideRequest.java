/*
 * Calls the guide config API, unwraps the reply with ResponseMapper, and emits the reply's first
 * item.
 */
package app.kit.feature.guide.request;

import com.dalrario.kwik.module.impl.move.model.MoveGuide;

import app.guide.api.GuideConfigClient;
import app.network.ResponseMapper;
import app.util.CollectionUtils;

import io.reactivex.Observable;

import java.util.NoSuchElementException;

/**
 * Fetches the move-image guide video: the first entry of the guide config.
 */
public final class MoveGuideRequest {

    public static Observable<MoveGuide> load() {
        return GuideConfigClient.getApi().fetchGuideConfig()
                .map(new ResponseMapper<>())
                .map(response -> {
                    // An empty item list ends the stream with NoSuchElementException in onError
                    // instead of emitting anything.
                    if (CollectionUtils.isEmpty(response.getItems())) {
                        throw new NoSuchElementException("no move guide");
                    }
                    return response.getItems().get(0);
                });
    }
}
