package app.bridge;

import f.g.f.c.a_2;

import java.util.List;

/**
 * Used by getSecurityAppPackageNames for the string list that saveSecurityConfig stores.
 */
public final class SecurityAppPackageNamesType extends a_2<List<String>> {

}
