/*
 * Receives the short-link fetch events for a platform share. It marks timing on the owner's
 * reporter and, once a link arrives, writes it into the pending request's title and, wrapped by
 * the owner's buildShareText, into its text.
 */
package app.share.dispatch;

import app.share.helper.ShareLinkFetcher;
import share.intent.ShareTargetBase;
import share.log.ShareEventLog;

public class LinkRequestListener implements ShareLinkFetcher.ShareCallback {
    public final PlatformShareBase owner;
    public final ShareTargetBase.ShareRequest content;

    public LinkRequestListener(final PlatformShareBase owner, final ShareTargetBase.ShareRequest content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public void onResult(boolean success, Throwable throwable, String shortUrl) {
        final ShareEventLog reporter = owner.reporter;
        reporter.markShortenUrlEnd();
        reporter.setUrl(shortUrl);
        // When onResult runs, this replaces the long URL that doShare put in the title with the
        // short link.
        content.setTitle(shortUrl);
        content.setText(owner.buildShareText(shortUrl));
    }

    @Override
    public void onStart() {
        owner.reporter.markStarted();
    }
}
