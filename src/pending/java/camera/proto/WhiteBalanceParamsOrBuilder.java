package camera.proto;

/**
 * Declares nothing beyond pa. Both WhiteBalanceParams and its Builder implement it.
 */
public interface WhiteBalanceParamsOrBuilder extends
    f.g.g.pa {
}
