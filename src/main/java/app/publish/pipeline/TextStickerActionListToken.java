/*
 * Gson type token capturing List<TextStickerAction>, used by PublishFragment to deserialize text
 * sticker action JSON with its generic element type.
 */
package app.publish.pipeline;

import com.dalrario.kwik.sticker.text.TextStickerAction;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TextStickerActionListToken extends TypeToken<List<TextStickerAction>> {

    public final PublishFragment fragment;

    public TextStickerActionListToken(PublishFragment fragment) {
        super();

        this.fragment = fragment;
    }
}
