/*
 * An empty class with only a no-argument constructor; it holds no state and has no behaviour.
 */
package app.util;

public class Placeholder {
   public Placeholder() {
   }
}
