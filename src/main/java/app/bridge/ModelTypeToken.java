/*
 * Gson TypeToken subclass whose getType() yields Coordinate for deserialization.
 */
package app.bridge;

import com.google.gson.reflect.TypeToken;

import app.geo.Coordinate;

public final class ModelTypeToken extends TypeToken<Coordinate> {

}
