/*
 * When the guide load fails, removes the guide fragment first and then passes the throwable to
 * ErrorReporter.
 */
package app.guide

import app.activity.pagestats.ErrorReporter

import io.reactivex.functions.Consumer

class MoveGuideErrorConsumer(private val fragment: MoveGuideFragment) :
    Consumer<Throwable> {
    override fun accept(e: Throwable?) {
        fragment.removeFragment()
        ErrorReporter.reportError(e)
    }
}
