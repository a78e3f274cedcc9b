/*
 * Empty base type that the version-three and version-four connection routines extend.
 */
package com.ralrovo;

public class AsConnectionRoutine {

}
