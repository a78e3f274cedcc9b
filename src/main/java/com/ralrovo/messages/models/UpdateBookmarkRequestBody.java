/*
 * Request body carrying the new bookmark flag for updateBookmark. The no-argument constructor plus
 * the setter allow building it empty, while the repository uses the one-argument form.
 */
package com.ralrovo.messages.models;

import androidx.annotation.NonNull;

public class UpdateBookmarkRequestBody {

    /**
     * May be null, because nothing here rejects null.
     */
    private Boolean bookmark;

    public UpdateBookmarkRequestBody() {
    }

    public UpdateBookmarkRequestBody(Boolean bookmark) {
        this.bookmark = bookmark;
    }

    public Boolean getBookmark() {
        return bookmark;
    }

    public void setBookmark(Boolean bookmark) {
        this.bookmark = bookmark;
    }

    @NonNull
    @Override
    public String toString() {
        return "UpdateBookmarkRequestBody{" +
                "bookmark=" + bookmark +
                '}';
    }
}
