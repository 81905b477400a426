package app.peldalia.presenter.holder

/**
 * 值的"指针"。
 */
class ValueHolder(var value: Int)
