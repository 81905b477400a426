/*
 * Declares a single-method callback that receives a String result.
 */
package ad.callback

interface StringCallback {
  fun onResult(result: String)
}
