package camera.proto;

/**
 * Extends f.g.g.pa and declares no members of its own.
 */
public   interface ConfigOrBuilder extends
    f.g.g.pa {}
