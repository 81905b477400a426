/*
 * Plain data holder returned by UploadProvider: a URL, a count and a list of fragments, each with
 * its own URL, a short type and a checksum string.
 */
package upload.api;

import java.util.List;

public class UploadPlan {

    public String url;
    public int count;
    public List<UploadFragment> fragments;

    public static class UploadFragment {
        public String url;
        public short type;
        public String checksum;

        public UploadFragment(String url, short type, String checksum) {
            this.url = url;
            this.type = type;
            this.checksum = checksum;
        }
    }

}
