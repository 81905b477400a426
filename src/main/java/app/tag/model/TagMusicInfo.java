/*
 * Gson wrapper holding one Music object read from the JSON key music.
 */
package app.tag.model;

import com.dalrario.kwik.model.Music;

import com.google.gson.annotations.SerializedName;

public class TagMusicInfo {
    @SerializedName(value = "music")
    public Music mMusic;
}
