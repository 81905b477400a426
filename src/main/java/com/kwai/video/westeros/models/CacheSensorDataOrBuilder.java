/*
 * Read-only view over four keyed collections of sensor samples: rotation, rotation rate,
 * acceleration and attitude. Each collection offers the same set of calls: a count, a membership
 * test, the whole map (under two names), and lookups that either fall back to a caller's value or
 * throw.
 */
package com.kwai.video.westeros.models;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by CacheSensorData and its Builder: four maps from a uint64 timestamp key to
 * a sensor sample.
 */
public interface CacheSensorDataOrBuilder extends MessageLiteOrBuilder {
  int getRotationMapCount();

  /**
   * Keys are Java longs, so a uint64 timestamp above 2^63 - 1 shows up as a negative number; for
   * example, 2^63 arrives as Long.MIN_VALUE.
   */
  boolean containsRotationMap(long key);

  /**
   * Deprecated twin of getRotationMapMap, with the same return type.
   */
  @Deprecated
  java.util.Map<Long, CacheSensorRotationData> getRotationMap();

  java.util.Map<Long, CacheSensorRotationData> getRotationMapMap();

  /**
   * The caller supplies defaultValue for keys that are absent.
   */
  CacheSensorRotationData getRotationMapOrDefault(long key, CacheSensorRotationData defaultValue);

  CacheSensorRotationData getRotationMapOrThrow(long key);

  int getRotationRateMapCount();

  boolean containsRotationRateMap(long key);

  @Deprecated
  java.util.Map<Long, CacheSensorRotationRateData> getRotationRateMap();

  java.util.Map<Long, CacheSensorRotationRateData> getRotationRateMapMap();

  CacheSensorRotationRateData getRotationRateMapOrDefault(long key, CacheSensorRotationRateData defaultValue);

  CacheSensorRotationRateData getRotationRateMapOrThrow(long key);

  int getAccelerationMapCount();

  boolean containsAccelerationMap(long key);

  @Deprecated
  java.util.Map<Long, CacheSensorAccelerationData> getAccelerationMap();

  java.util.Map<Long, CacheSensorAccelerationData> getAccelerationMapMap();

  CacheSensorAccelerationData getAccelerationMapOrDefault(long key, CacheSensorAccelerationData defaultValue);

  CacheSensorAccelerationData getAccelerationMapOrThrow(long key);

  int getAttitudeMapCount();

  boolean containsAttitudeMap(long key);

  @Deprecated
  java.util.Map<Long, CacheSensorAttitudeData> getAttitudeMap();

  java.util.Map<Long, CacheSensorAttitudeData> getAttitudeMapMap();

  CacheSensorAttitudeData getAttitudeMapOrDefault(long key, CacheSensorAttitudeData defaultValue);

  CacheSensorAttitudeData getAttitudeMapOrThrow(long key);
}
