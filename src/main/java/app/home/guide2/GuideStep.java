/*
 * A step in the home guide chain. Later steps run only when a step calls proceed on the chain it
 * received.
 */
package app.home.guide2;

public interface GuideStep {
    void show(Chain chain);

    interface Chain {
        void proceed(GuideContext context);

        GuideContext getContext();
    }
}
