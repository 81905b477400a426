package f.log.client.params;

/**
 * The page half of a page-show record: the page's log name.
 */
public class PageParams {
    public final String name;

    public PageParams(String name) {
        this.name = name;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String name;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public PageParams build() {
            return new PageParams(name);
        }
    }
}
