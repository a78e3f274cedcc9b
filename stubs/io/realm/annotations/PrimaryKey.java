// Stand-in for Realm's primary key annotation: marks a model's key field. The stand-in Realm
// (io.realm.Realm) matches stored objects by their "id" field and does not read it.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
