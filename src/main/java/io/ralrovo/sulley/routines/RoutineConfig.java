package io.ralrovo.sulley.routines;

/**
 * The app's options for the V4 routine; it has none yet.
 */
public class RoutineConfig {
}
