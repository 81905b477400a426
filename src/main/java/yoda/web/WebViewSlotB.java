/*
 * Declares an empty public class with no fields, methods or state.
 */
package yoda.web;

public class WebViewSlotB {
}
