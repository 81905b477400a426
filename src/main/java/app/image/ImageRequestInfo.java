/*
 * Builder-made pair of label and category strings for an image request; ImagePerfListener receives
 * it as the request's caller context and copies both into decode error records. category is fixed
 * at construction, while label stays assignable.
 */
package app.image;

public final class ImageRequestInfo {
    public String label;
    public final String category;

    public static class ImageRequestInfoBuilder {
        public String label;
        public String category;

        public ImageRequestInfoBuilder setCategory(String category) {
            this.category = category;
            return this;
        }

        public ImageRequestInfoBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public ImageRequestInfo build() {
            // build goes through the constructor that takes the marker, passing null for it.
            return new ImageRequestInfo(this, null);
        }
    }


    public static ImageRequestInfoBuilder newBuilder() {
        return new ImageRequestInfoBuilder();
    }

    public ImageRequestInfo(ImageRequestInfoBuilder builder) {
        this.label = builder.label;
        this.category = builder.category;
    }

    public ImageRequestInfo(ImageRequestInfoBuilder builder, PrivateConstructorMarker marker) {
        this(builder);
    }
}
