package com.ralrovo.database.mappers;

import com.ralrovo.database.Tag;

/**
 * The interface for accessing tag related data.
 * This interface should be used by any repository interacting with Tags
 */
public interface TagRepository {

    /**
     * Inserts a given tag object.
     * If a tag with the same id already exists, old values are overwritten.
     *
     * @param tag tag with data to be saved.
     */
    void saveTag(Tag tag);

    /**
     * Reads {@link Tag} with a given <i>tagId</i>
     *
     * @param tagId id of the tag to read.
     * @return the stored tag, or null if there is none.
     */
    Tag readTag(String tagId);


}
