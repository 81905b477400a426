/*
 * Common base that ties every panel presenter to PanelModel data and PanelContext callers.
 */
package kwik.lanvaro.ui

import app.presenter.BasePresenter
import kwik.lanvaro.ui.context.PanelContext
import kwik.lanvaro.ui.model.PanelModel

abstract class LanvaRoPresenter : BasePresenter<PanelModel, PanelContext>()
