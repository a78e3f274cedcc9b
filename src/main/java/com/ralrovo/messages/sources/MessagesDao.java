/*
 * Declares the local message store as reactive operations: writes emit a Boolean outcome, and
 * reads emit a single Message or a list of them.
 */
package com.ralrovo.messages.sources;

import com.ralrovo.messages.models.Message;

import io.reactivex.Observable;

import java.util.List;

public interface MessagesDao {

    Observable<Boolean> delete(Message message);

    Observable<List<Message>> getAllMessages();

    Observable<Message>  getMessage(String itemId, String messageId);

    Observable<List<Message>> getMessagesByUser(String itemId, Integer limit, Integer offset,
                                                Boolean readDate, Boolean isBookmark);

    Observable<Boolean> insertAll(List<Message> messages);

    Observable<Boolean> update(Message message);

}
