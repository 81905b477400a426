/*
 * Empty marker type that selects InitManager's token constructor and holds no state.
 */
package app.init;

public class InitManagerConstructorToken {
}
