package com.ralrovo.database.mappers;

/**
 *
 * Generic interface for all mappers.
 *
 * In order to ensure that two way conversion is being done between two object types
 * an implementation of this interface needs to be created for each pair of classes.
 *
 * @param <From> Type of the class being converted from.
 * @param <To> Type of the class being converted to.
 */
public interface Mapper<From, To> {

    /**
     * Implementations differ on null input: some return null for a null source, others dereference
     * it and throw.
     */
    To map(From from);

}
