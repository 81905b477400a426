/*
 * Data bound to the panel: the preset to preselect, or null when there is none.
 */
package kwik.lanvaro.ui.model

import kwik.lanvaro.preset.PresetItem

class PanelModel {
  var preset: PresetItem? = null
}
