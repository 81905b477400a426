/*
 * Rx error consumer that only prints the stack trace; openVideoEditor uses it so errors end the
 * chain quietly.
 */
package app.publish.web

import io.reactivex.functions.Consumer

object PrintErrorConsumer : Consumer<Throwable> {

        override fun accept(e: Throwable) {
            e.printStackTrace()
        }
    }
