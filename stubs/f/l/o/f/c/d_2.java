// Stand-in for the vendor VOD player kit's manifest (obfuscated name as the callers import it): a duration and representations.
package f.l.o.f.c;

import java.util.List;

public class d_2 {
    public long a;
    public List<e_2> b;
}
