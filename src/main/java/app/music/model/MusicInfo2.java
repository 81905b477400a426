/*
 * Flattens either a Music or a UgcMusic with its Music into one set of display fields. The first
 * constructor copies the Music fields, sets ugc false and leaves soundPhotoId and photoUrl null.
 * The second takes the name from the author and the avatar from the cover. If its Music is null,
 * url, id and typeLabel stay null and type stays 0.
 */
package app.music.model;

import app.music.MusicSourceType;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.UgcMusic;

import app.music.MusicSourceType;

public class MusicInfo2 {
    public String avatarUrl;
    public String id;
    public String name;
    public String photoUrl;
    public String soundPhotoId;
    public int type;
    public String typeLabel;
    public boolean ugc;
    public String url;

    public MusicInfo2(Music music) {
        super();
        this.id = music.mId;
        this.name = music.mName;
        this.avatarUrl = music.mAvatarUrl;
        this.type = music.mType;
        this.typeLabel = MusicSourceType.typeName(this.type);
        this.url = music.mUrl;
        this.ugc = false;
    }

    public MusicInfo2(UgcMusic ugcMusic, Music music) {
        super();
        this.soundPhotoId = ugcMusic.mSoundPhotoId;
        this.name = ugcMusic.mSoundAuthorName;
        this.avatarUrl = ugcMusic.mUgcMusicCover;
        this.photoUrl = ugcMusic.mPhotoUrl;
        if(music != null) {
            this.url = music.mUrl;
            this.type = music.mType;
            this.typeLabel = MusicSourceType.typeName(this.type);
            this.id = music.mId;
        }

        this.ugc = true;
    }
}
