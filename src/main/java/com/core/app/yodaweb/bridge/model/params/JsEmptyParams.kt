package com.core.app.yodaweb.bridge.model.params

/**
 * Params of a bridge call that takes none.
 */
class JsEmptyParams
