package app.feed.report;

public final class ExposureTracker {

    /**
     * A card part that reports its template once the card has been shown.
     */
    public interface ExposureListener {
        void onTemplateExposed();
    }
}
