package app.detail.cover.state;

/**
 * The guide type showing on a detail page, 0 when none, so at most one guide shows at a time.
 */
public class GuideState {
    public int showingGuide;

    public boolean isShowingGuide() {
        return showingGuide != 0;
    }

    public void setShowingGuide(int guideType) {
        showingGuide = guideType;
    }

    public void clearShowingGuide() {
        showingGuide = 0;
    }
}
