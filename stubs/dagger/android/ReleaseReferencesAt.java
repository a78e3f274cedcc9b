// Stand-in for dagger-android's ReleaseReferencesAt (absent from the served 2.21): an annotation
// carrying one int, implemented in the tree by ReleaseReferencesAtImpl.
package dagger.android;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ReleaseReferencesAt {
    int value();
}
