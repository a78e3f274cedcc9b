package com.ralrovo.messages.repository;

import com.ralrovo.messages.models.Message;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

/**
 * Source of messages. The combined methods emit the database results first and then the API
 * results, so a subscriber may get two emissions.
 */
public interface MessagesRepository {

    /**
     * Get the list of messages from all sources
     */
    Observable<List<Message>> getMessagesByUser(String username, Integer limit, Integer offset, Boolean bookmark, Boolean read);

    /**
     * Get a list of messages from local data base
     */
    Observable<List<Message>> getMessagesByUserFromDb(String username, Integer limit, Integer offset, Boolean bookmark, Boolean read);

    /**
     * Get a list of messages from API
     */
    Observable<List<Message>> getMessagesByUserFromApi(String username, Integer limit, Integer offset, Boolean bookmark, Boolean read);


    /**
     * Get message from all sources
     */
    Observable<Message> getMessage(String containerId, String messageId);

    /**
     * Get a message from local data base
     */
    Observable<Message> getMessageFromDb(String containerId, String messageId);

    /**
     * Get a message from API
     */
    Observable<Message> getMessageFromApi(String containerId, String messageId);


    /**
     * Update bookmark status of the message
     */
    Observable<Message> updateBookmark(String containerId, String messageId, Boolean bookmark);

    /**
     * Update read date of the message
     */
    Observable<Message> updateReadDate(String containerId, String messageId, Date readDate);


    /**
     * Emits whether the given messages were saved locally.
     */
    Observable<Boolean> storeMessagesInDb(List<Message> messages);


}
