/*
 * Carries the AlignmentSelector that the alignment presenters use to mark the chosen icon and
 * report the choice.
 */
package app.text.alignment.panel;

import app.text.alignment.panel.selection.AlignmentSelector;

public class AlignmentPageData {

    public AlignmentSelector selector;
}
