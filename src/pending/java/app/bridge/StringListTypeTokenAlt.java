package app.bridge;

import f.g.f.c.a_2;

import java.util.List;

/**
 * The concrete subclass keeps List<String> as its superclass type argument, readable through
 * reflection.
 */
public final class StringListTypeTokenAlt extends a_2<List<String>> {
}
