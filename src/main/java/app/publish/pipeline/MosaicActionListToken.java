/*
 * Gson type token capturing List<MosaicAction>, so PublishFragment can deserialize mosaic action
 * JSON into a typed list.
 */
package app.publish.pipeline;

import com.dalrario.kwik.mosaic.MosaicAction;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MosaicActionListToken extends TypeToken<List<MosaicAction>> {

    public final PublishFragment fragment;

    public MosaicActionListToken(PublishFragment fragment) {
        super();

        this.fragment = fragment;
    }
}
