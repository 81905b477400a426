package photo.detail.api.model;

import com.dalrario.kwik.model.Voice;

/**
 * Fields map to the server keys in their annotations. mType is an int, while addComment sends type
 * as a String.
 */
public class NewComment {

    @f.g.f.a.c_2(value = "content")
    public String mContent;

    @f.g.f.a.c_2(value ="comment_id")
    public String mId;

    @f.g.f.a.c_2(value = "type")
    public int mType;

    @f.g.f.a.c_2(value = "voice")
    public Voice mVoice;

}
