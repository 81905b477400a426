/*
 * Gson model of the comment returned by addComment: text, id, integer type and optional voice
 * data; absent keys leave null or 0.
 */
package photo.detail.api.model;

import com.dalrario.kwik.model.Voice;

public class NewComment {

    @com.google.gson.annotations.SerializedName(value = "content")
    public String mContent;

    @com.google.gson.annotations.SerializedName(value ="comment_id")
    public String mId;

    @com.google.gson.annotations.SerializedName(value = "type")
    public int mType;

    @com.google.gson.annotations.SerializedName(value = "voice")
    public Voice mVoice;

}
