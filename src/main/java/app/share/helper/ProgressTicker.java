/*
 * One tick of short link progress. Each run adds one unit and reposts itself after 30 ms, so from
 * 0 it reaches 50 in about 50 ticks, roughly 1.5 s.
 */
package app.share.helper;

import app.util.HandlerUtils;

// Advances the dialog progress step by step while the short link is being created.
public class ProgressTicker implements Runnable {

    public final FeedShareFileGenerator generator;

    public ProgressTicker(FeedShareFileGenerator generator) {
        this.generator = generator;
    }

    @Override
    public void run() {
        // Stops rescheduling once progress reaches 50. It stops earlier if the generator removes
        // the callback.
        if (FeedShareFileGenerator.getProgress(this.generator) < 50) {

            FeedShareFileGenerator.incrementProgress(this.generator);

            FeedShareFileGenerator.getProgressDialog(this.generator).postProgress(FeedShareFileGenerator.getProgress(this.generator), true);

            HandlerUtils.postDelayed(FeedShareFileGenerator.getShortenUrlTimer(this.generator), 30L);
        }

    }
}
