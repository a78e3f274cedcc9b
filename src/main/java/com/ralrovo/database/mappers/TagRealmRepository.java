/*
 * Stores and loads tags in a local Realm database. The constructor initializes Realm and makes a
 * named configuration the default, and both methods then open that default instance. Reads convert
 * the stored TagRealmObject into a Tag with ToTagMapper while the instance is still open; saves
 * convert the Tag with ToTagRealmMapper inside an asynchronous transaction.
 */
package com.ralrovo.database.mappers;

import android.content.Context;

import com.ralrovo.database.Tag;
import com.ralrovo.database.dbmodels.TagRealmObject;
import com.ralrovo.database.mappers.tomodels.ToTagMapper;
import com.ralrovo.database.mappers.torealm.ToTagRealmMapper;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The repository for accessing Realm Database back-end implementation.
 */
public class TagRealmRepository implements TagRepository {

    private static final String DATABASE_NAME = "ralrovo.realm";
    private static final String ID = "id";
    private Mapper<Tag, TagRealmObject> toTagRealmMapper = new ToTagRealmMapper();

    private Mapper<TagRealmObject, Tag> toTagMapper = new ToTagMapper();

    // On initialization the default database configuration has to be set.
    public TagRealmRepository(Context context) {
        // Realm initialization
        Realm.init(context);
        // Must come after Realm.init; both methods below reach this configuration through
        // getDefaultInstance, so an instance of this class must be built before either is called.
        RealmConfiguration configuration = new RealmConfiguration.Builder()
                .name(DATABASE_NAME)
                .schemaVersion(0L)
                .build();

        Realm.setDefaultConfiguration(configuration);
    }

    @Override
    public Tag readTag(String tagId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            Tag tag;

            realm.beginTransaction();
            TagRealmObject tagRealmObject = realm.where(TagRealmObject.class)
                    .equalTo(ID, tagId)
                    .findFirst();
            // Mapping happens before the try block closes the instance; when no tag matches,
            // findFirst gives null and the mapper passes that null back to the caller.
            tag = toTagMapper.map(tagRealmObject);
            realm.commitTransaction();

            return tag;
        }
    }

    @Override
    public void saveTag(Tag tag) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransactionAsync(bgRealm -> {
                TagRealmObject tagRealmObject = toTagRealmMapper.map(tag);
                // Inserts the tag, or overwrites the stored row with the same primary key.
                bgRealm.copyToRealmOrUpdate(tagRealmObject);
            });
        }
    }

}
