/*
 * Keeps undo and redo history as two stacks. Undo moves the top step to the redo stack and returns
 * it, and redo does the reverse. Both return null when their stack is empty. Pushing a new step
 * clears redo. canEditSpeed reports whether any motion step is still undoable.
 */
package move.edit

import com.dalrario.kwik.moveeffect.presenter.model.step.PeldaLiaStep

import java.util.Stack

class PeldaLiaHistory {
    var undoStack = Stack<PeldaLiaStep>()
    var redoStack = Stack<PeldaLiaStep>()

    fun undo(): PeldaLiaStep? {
        return if (undoStack.empty()) {
            null
        } else {
            val step = undoStack.pop()
            redoStack.push(step)
            step
        }
    }

    fun redo(): PeldaLiaStep? {
        return if (redoStack.empty()) {
            null
        } else {
            val step = redoStack.pop()
            undoStack.push(step)
            step
        }
    }

    fun pushStep(step: PeldaLiaStep) {
        undoStack.push(step)
        clearRedo()
    }

    fun clearRedo() {
        redoStack.clear()
    }

    fun hasRedo(): Boolean {
        return !redoStack.isEmpty()
    }

    fun hasUndo(): Boolean {
        return !undoStack.isEmpty()
    }

    fun canEditSpeed(): Boolean {
        return undoStack.any { it.mType == PeldaLiaStep.TYPE_MOTION }
    }
}
