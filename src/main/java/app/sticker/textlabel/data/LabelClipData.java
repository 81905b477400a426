/*
 * Pairs the text sticker being edited with its clip result, for the label picker to read and
 * change.
 */
package app.sticker.textlabel.data;

import com.dalrario.kwik.module.impl.edit.VideoClipResult;

import f.j.d.ka.text.TextSticker;

public class LabelClipData {

    public TextSticker editClip;
    public VideoClipResult clipResult;

}
