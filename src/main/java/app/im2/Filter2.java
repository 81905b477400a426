/*
 * Deprecated predicate that decides whether a LegacyContentMessage is accepted.
 */
package app.im2;

import f.l.i.message.LegacyContentMessage;

@Deprecated
public interface Filter2 {
    boolean accept(LegacyContentMessage msg);

}
