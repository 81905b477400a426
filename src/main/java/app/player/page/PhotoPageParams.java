/*
 * Carries the settings for opening a photo or video page, assembled by PhotoPageParamsBuilder and
 * handed between callers through a static map keyed by an int. A caller fills the builder, calls
 * build(), which validates the single-page versus multi-page field combinations and defaults
 * selectedIndex to pageIndex, then passes the result to register() to get a key; the receiving
 * side reads it with find() and drops it with unregister(). The map is a plain static HashMap with
 * no locking, shared by every caller. Most fields are final; label, autoPlay and keepPlaying can
 * still be changed after construction.
 */
package app.player.page;

import com.dalrario.kwik.model.Comment;
import com.dalrario.kwik.model.PrePhotoInfo;
import com.dalrario.kwik.model.Video;

import app.core.data.source.DataSource;

import java.util.HashMap;

public final class PhotoPageParams {

    /**
     * Entries stay until unregister removes them, so a registered object and everything it
     * references, such as its DataSource, stay reachable until then.
     */
    public static HashMap<Integer, PhotoPageParams> pendingParams = new HashMap<>();

    public final int requestId;
    public final boolean showSinglePage;
    public final String photoId;
    public final DataSource pageList;
    public final boolean showComments;
    public final boolean showBackButton;
    public final int pageIndex;
    public final int selectedIndex;
    public final PrePhotoInfo prePhotoInfo;
    public final Comment comment;
    /** Opened for a comment (a notice's), so one not on the video is told as deleted. */
    public final boolean fromComment;
    public final Video video;
    public PageLabel label;
    public boolean autoPlay;
    public boolean keepPlaying;


    /**
     * Returns null for a key never registered or already unregistered; the entry is left in the
     * map.
     */
    public static PhotoPageParams find(int key) {
        return pendingParams.get(key);
    }

    /**
     * The key is the object's hashCode, which this class does not override; registering the same
     * object twice returns the same key and keeps one entry, and two objects sharing a hash code
     * would leave only the later one under that key.
     */
    public static int register(PhotoPageParams params) {
        int key = params.hashCode();
        pendingParams.put(key, params);
        return key;
    }

    /**
     * Removes and returns the entry, or null if absent; afterwards find with the same key returns
     * null.
     */
    public static PhotoPageParams unregister(int key) {
        return pendingParams.remove(key);
    }


    /**
     * The builder passes its fields in exactly this order, with showBackButton after autoPlay;
     * several adjacent parameters are booleans, so reordering them would silently swap values
     * rather than fail to compile.
     */
    public PhotoPageParams(int requestId,
                            boolean showSinglePage,
                            String photoId,
                            DataSource pageList,
                            boolean showComments,
                            int pageIndex,
                            int selectedIndex,
                            PrePhotoInfo prePhotoInfo,
                            Comment comment,
                            boolean fromComment,
                            Video video,
                            PageLabel pageLabel,
                            boolean autoPlay,
                            boolean showBackButton,
                            boolean keepPlaying) {
        this.requestId = requestId;
        this.showSinglePage = showSinglePage;
        this.photoId = photoId;
        this.pageList = pageList;
        this.showComments = showComments;
        this.showBackButton = showBackButton;
        this.pageIndex = pageIndex;
        this.selectedIndex = selectedIndex;
        this.prePhotoInfo = prePhotoInfo;
        this.comment = comment;
        this.fromComment = fromComment;
        this.video = video;
        this.label = pageLabel;
        this.autoPlay = autoPlay;
        this.keepPlaying = keepPlaying;
    }

    /**
     * Fields are public and can be assigned directly as well as through the chaining setters;
     * fromComment has no setter of its own and is derived in setComment.
     */
    public static class PhotoPageParamsBuilder {

        public int requestId;
        /**
         * Single-page mode is the default, so validate() demands photoId or video and forbids
         * pageList unless setShowSinglePage(false) is called.
         */
        public boolean showSinglePage = true;
        public String photoId;
        public boolean showComments;
        public DataSource pageList;
        public int pageIndex;
        public PrePhotoInfo prePhotoInfo;
        public boolean autoPlay = false;
        /**
         * -1 marks "not set" and build() replaces it with pageIndex; explicitly setting -1
         * therefore also yields pageIndex.
         */
        public int selectedIndex = -1;
        public Comment comment;
        public boolean fromComment;
        public Video video;
        public boolean showBackButton;
        public boolean keepPlaying;
        public PageLabel label;

        public PhotoPageParamsBuilder(int requestId) {
            this.requestId = requestId;
        }

        public PhotoPageParamsBuilder setPhotoId(String photoId) {
            this.photoId = photoId;
            return this;
        }

        public PhotoPageParamsBuilder setShowComments(boolean showComments) {
            this.showComments = showComments;
            return this;
        }

        public PhotoPageParamsBuilder setKeepPlaying(boolean keepPlaying) {
            this.keepPlaying = keepPlaying;
            return this;
        }

        public PhotoPageParamsBuilder setShowSinglePage(boolean showSinglePage) {
            this.showSinglePage = showSinglePage;
            return this;
        }

        public PhotoPageParamsBuilder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public PhotoPageParamsBuilder setPageList(DataSource pageList) {
            this.pageList = pageList;
            return this;
        }

        public PhotoPageParamsBuilder setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            return this;
        }

        public PhotoPageParamsBuilder setShowBackButton(boolean showBackButton) {
            this.showBackButton = showBackButton;
            return this;
        }

        /**
         * Checks only which of photoId, video and pageList may be combined in each mode; indices
         * and requestId are not checked. Public, so a caller can check before build(), which calls
         * it again.
         */
        public final void validate() {
            // check if invalid params for single page mode
            if (showSinglePage) {
                // Example: photoId null and video null throws; photoId set with pageList left null
                // passes.
                if (photoId == null && video == null) {
                    throw new IllegalArgumentException("must set photo id or video if show single page");
                }
                if (pageList != null) {
                    throw new IllegalArgumentException("must not set page list if show single page");
                }
            }
            // check if invalid params for multiple page mode
            else {
                // A multi-page screen needs something to page through: at least a photo id or a
                // page list.
                if (photoId == null && pageList == null) {
                    throw new IllegalArgumentException("must set photo id or page list if not show single page");
                }
                // A local video is allowed only in single-page mode, so setting one here throws
                // even when photoId or pageList is present.
                if (video != null) {
                    throw new IllegalArgumentException("must be single page when play local video");
                }
            }
        }

        public PhotoPageParamsBuilder setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
            return this;
        }


        public PhotoPageParamsBuilder setPrePhotoInfo(PrePhotoInfo prePhotoInfo) {
            this.prePhotoInfo = prePhotoInfo;
            return this;
        }

        public PhotoPageParamsBuilder setComment(Comment comment) {
            this.comment = comment;
            // A non-null comment also sets fromComment, and null clears both, so after this call
            // the flag matches the comment just set.
            this.fromComment = comment != null;
            return this;
        }

        public PhotoPageParamsBuilder setVideo(Video video) {
            this.video = video;
            return this;
        }

        public PhotoPageParamsBuilder setLabel(PageLabel label) {
            this.label = label;
            return this;
        }

        public PhotoPageParams build() {
            // Runs before any defaulting, so an invalid combination throws
            // IllegalArgumentException and no params object is created.
            this.validate();
            // Example: pageIndex 3 with no setSelectedIndex gives selectedIndex 3, while
            // setSelectedIndex(5) keeps 5. The default is written back into the builder, so a
            // second build after setPageIndex(7) still yields 3.
            if (this.selectedIndex == -1) {
                selectedIndex = pageIndex;
            }
            return new PhotoPageParams(requestId,
                                       showSinglePage,
                                       photoId,
                                       pageList,
                                       showComments,
                                       pageIndex,
                                       selectedIndex,
                                       prePhotoInfo,
                                       comment,
                                       fromComment,
                                       video,
                                       label,
                                       autoPlay,
                                       showBackButton,
                                       keepPlaying);
        }


    }
}
