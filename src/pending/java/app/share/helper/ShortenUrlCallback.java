package app.share.helper;

/**
 * Passes the link fetcher's start and end events to the generator, which drives the ticker and
 * then its own listener.
 */
public class ShortenUrlCallback implements ShareLinkFetcher.ShareCallback {

    public final FeedShareFileGenerator generator;

    public ShortenUrlCallback(FeedShareFileGenerator generator) {
        this.generator = generator;
    }

    @Override
    public void onStart() {
        generator.onStart();
    }

    @Override
    public void onResult(boolean success, Throwable t, String shortUrl) {
        generator.onResult(success, t, shortUrl);
    }
}
