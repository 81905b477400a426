/*
 * Checks the edit history's rules: speed editing is allowed only while the newest step is a motion
 * step, undo takes that step away and leaves it to redo, and pushing any new step clears the redo.
 */
package move.edit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrario.kwik.moveeffect.presenter.model.step.MaskEditStep;
import com.dalrario.kwik.moveeffect.presenter.model.step.MotionEditStep;

import org.junit.Test;

public class PeldaLiaHistoryTest {

  @Test
  public void speedNeedsAMotionStepAndANewStepDropsRedo() {
    PeldaLiaHistory history = new PeldaLiaHistory();
    history.pushStep(new MaskEditStep());
    assertFalse(history.canEditSpeed());

    history.pushStep(new MotionEditStep());
    assertTrue(history.canEditSpeed());

    // After undo the mask step is on top again, so speed editing is off and the undone motion step
    // waits as redo.
    history.undo();
    assertFalse(history.canEditSpeed());
    assertTrue(history.hasRedo());
    history.pushStep(new MaskEditStep());
    assertFalse(history.hasRedo());
  }
}
