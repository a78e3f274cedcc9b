/*
 * Implements MessagesDao with no storage: every method ignores its arguments and returns an
 * Observable that emits one fixed value and then completes. Writes report TRUE and list queries
 * emit an empty list, so callers get predictable results without a database.
 */
package com.ralrovo.messages.sources;

import com.ralrovo.messages.models.Message;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public class MessageDaoStub implements MessagesDao {

    @Override
    public Observable<Boolean> delete(Message message) {
        return Observable.just(Boolean.TRUE);
    }

    @Override
    public Observable<List<Message>> getAllMessages() {
        return Observable.just(Collections.emptyList());
    }

    @Override
    public Observable<Message> getMessage(String itemId, String messageId) {
        // The emitted Message is a new default-constructed object, not one looked up by itemId or
        // messageId.
        return Observable.just(new Message());
    }

    @Override
    public Observable<List<Message>> getMessagesByUser(String itemId, Integer limit,
                                                       Integer offset, Boolean readDate,
                                                       Boolean isBookmark) {
        return Observable.just(Collections.emptyList());
    }

    @Override
    public Observable<Boolean> insertAll(List<Message> messages) {
        return Observable.just(Boolean.TRUE);
    }

    @Override
    public Observable<Boolean> update(Message message) {
        return Observable.just(Boolean.TRUE);
    }

}
