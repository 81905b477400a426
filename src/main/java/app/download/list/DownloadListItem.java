/*
 * A row of the download list, either a header or a video row, told apart by type. Two rows are
 * equal only when their types match; then header rows (type 1) compare titles and all other rows
 * compare videos. hashCode hashes the same fields, so equal rows hash alike in sets and maps.
 */
package app.download.list;

import com.dalrario.kwik.model.Video;

import java.util.Objects;

public class DownloadListItem {
    public String headerTitle;
    public boolean editable;
    public boolean selected;
    public int type;
    public Video video;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadListItem)) {
            return false;
        }
        DownloadListItem other = (DownloadListItem) obj;
        if (this.type != other.type) {
            return false;
        }
        // Example: two type-2 rows holding equal videos are equal even when their selected or
        // editable flags differ.
        return this.type == 1 ? Objects.equals(this.headerTitle, other.headerTitle) : Objects.equals(this.video, other.video);
    }

    @Override
    public int hashCode() {
        int i = this.type;
        return i == 1 ? Objects.hash(new Object[]{Integer.valueOf(i), this.headerTitle}) : Objects.hash(new Object[]{Integer.valueOf(i), this.video});
    }
}
