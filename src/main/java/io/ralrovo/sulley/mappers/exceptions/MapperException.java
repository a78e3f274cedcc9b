/*
 * Checked base exception for mapper failures, with one empty subclass per failure kind so callers
 * can catch a specific cause or all of them at once.
 */
package io.ralrovo.sulley.mappers.exceptions;

public class MapperException extends Exception {
    public static class InvalidData extends MapperException {}

    public static class InvalidDate extends MapperException {}

    public static class InvalidLength extends MapperException {}

    public static class NotSensorValid extends MapperException {}
}
