/*
 * Resolves file paths inside a template's folder, named by its id under StorageDirs.getMvDir().
 * Most methods only build File objects; templateVideoFile alone checks for existence and picks
 * between two candidates.
 */
package app.mv.export2;

import com.dalrario.kwik.module.impl.mv.model.MVTemplate;

import app.bridge.StorageDirs;

import java.io.File;

public final class MvFileLocator {

    public static File templateDir(final MVTemplate template) {
        return new File(StorageDirs.getMvDir(), template.mId);
    }

    public static File backgroundAudioFile(final MVTemplate template) {
        return new File(MvFileLocator.templateDir(template), "backgroundAudio.mp3");
    }

    public static File lyricsFile(final MVTemplate template) {
        return new File(MvFileLocator.templateDir(template), "backgroundLyrics.lrc");
    }

    public static File configFile(final MVTemplate template) {
        return new File(MvFileLocator.templateDir(template), "config.json");
    }

    /**
     * Prefers templateVideo.mp4 and falls back to backgroundVideo.mp4. When neither exists it
     * throws NullPointerException naming the directory, so the template must already be on disk.
     */
    public static File templateVideoFile(final MVTemplate template) {
        File templateVideo = new File(MvFileLocator.templateDir(template), "templateVideo.mp4");
        if (templateVideo.exists()) {
            return templateVideo;
        }
        File backgroundVideo = new File(MvFileLocator.templateDir(template), "backgroundVideo.mp4");
        if (backgroundVideo.exists()) {
            return backgroundVideo;
        }
        throw new NullPointerException("template dir: = " + templateDir(template));
    }

    /**
     * The index goes into the name unchanged, so index 2 gives text_preview_2.png.
     */
    public static File textPreviewFile(final MVTemplate template, final int index) {
        return new File(templateDir(template), "text_preview_" + index + ".png");
    }

    public static File fileIn(final MVTemplate template, final String name) {
        return new File(templateDir(template), name);
    }

    public static File essayConfigFile(final MVTemplate template) {
        return new File(MvFileLocator.templateDir(template), "essay_config.json");
    }

    public static File essayTextFile(final MVTemplate template) {
        return new File(MvFileLocator.templateDir(template), "essay_text.json");
    }

}
