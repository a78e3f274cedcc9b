/*
 * Marker type for manufacturer payloads; extending Sample means each one carries a date.
 */
package io.ralrovo.sulley.models;

public interface ManufacturerData extends Sample {
}
