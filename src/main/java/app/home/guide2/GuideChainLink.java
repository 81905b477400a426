/*
 * One link in a chain of guide steps. Each proceed call runs the step at this link's index and
 * passes it a new link one position further on. With three steps, links 0, 1 and 2 run steps 0, 1
 * and 2, and link 3 does nothing, which ends the chain.
 */
package app.home.guide2;

import java.util.List;

public class GuideChainLink implements GuideStep.Chain {
    public List<GuideStep> steps;
    public int index;
    public GuideContext context;

    public GuideChainLink(List<GuideStep> steps, int index, GuideContext context) {
        this.steps = steps;
        this.index = index;
        this.context = context;
    }

    @Override
    public void proceed(GuideContext guideContext) {
        // When index equals the size, this is the end of the chain and the call is a no-op.
        if (steps.size() > index) {
            // The context passed in, not this link's own, goes to the next link, so a step may
            // hand on a different context.
            GuideChainLink next =
                    new GuideChainLink(steps, index + 1, guideContext);
            steps.get(index).show(next);
        }
    }

    @Override
    public GuideContext getContext() {
        return context;
    }
}
