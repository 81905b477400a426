/*
 * Decides whether a task may move from one stage number to another, using two parallel stage sets,
 * 1 to 5 and 101 to 105, that follow the same rules.
 */
package app.publish.pipeline;

public final class StateTransitionChecker {
    public synchronized boolean canTransition(int stagePre, int stageNext) {
        // Staying on the same stage is never a transition, and moving to 0 is allowed from any
        // other stage.
        if (stageNext == stagePre) {
            return false;
        }
        if (stageNext == 0) {
            return true;
        }
        if (stageNext < 101) {
            if (stageNext == 1) {
                // For example, canTransition(2, 3) is true, canTransition(3, 5) is false, and an
                // unknown target such as 6 falls through to false.
                return stagePre == 4 || stagePre == 0;
            } else if (stageNext == 2) {
                return stagePre == 1;
            } else if (stageNext == 3) {
                return stagePre == 2 || stagePre == 5;
            } else if (stageNext == 4) {
                return stagePre == 2 || stagePre == 1;
            } else if (stageNext == 5) {
                // Stage 5 can be reached from any stage except 3, including stages from the other
                // range.
                return stagePre != 3;
            }
        } else {
            if (stageNext == 101) {
                return stagePre == 104 || stagePre == 0;
            } else if (stageNext == 102) {
                return stagePre == 101;
            } else if (stageNext == 103) {
                return stagePre == 102 || stagePre == 105;
            } else if (stageNext == 104) {
                return stagePre == 102 || stagePre == 101;
            } else if (stageNext == 105) {
                return stagePre != 103;
            }
        }
        return false;
    }
}
