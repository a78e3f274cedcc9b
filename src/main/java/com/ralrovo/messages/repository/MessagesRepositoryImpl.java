/*
 * Implements MessagesRepository on top of an HTTP service and a DAO. Reads concatenate a DAO
 * lookup followed by an API call, so a subscriber can receive a stored result and then a fresh
 * one. Updates go to the API. Each message the API returns is then written to the DAO in a
 * separate subscription whose outcome is only logged. Most chains both subscribe and observe on
 * the io scheduler, so results arrive off the calling thread.
 */
package com.ralrovo.messages.repository;

import android.annotation.SuppressLint;

import com.ralrovo.ServiceGenerator;
import com.ralrovo.Utils;
import com.ralrovo.messages.DefaultObserver;
import com.ralrovo.messages.models.GetMessagesResponse;
import com.ralrovo.messages.models.Message;
import com.ralrovo.messages.models.UpdateBookmarkRequestBody;
import com.ralrovo.messages.models.UpdateReadDateRequestBody;
import com.ralrovo.messages.sources.MessageDaoStub;
import com.ralrovo.messages.sources.MessagesDao;
import com.ralrovo.messages.sources.MessagesService;

import io.ralrovo.logger.Log;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

public class MessagesRepositoryImpl implements MessagesRepository {

    private MessagesService messagesService;
    private MessagesDao messagesDao;

    /**
     * The no-argument constructor gets its service from ServiceGenerator and uses MessageDaoStub
     * as the DAO. The two-argument constructor takes both collaborators from the caller.
     */
    public MessagesRepositoryImpl() {
        init();
    }

    public MessagesRepositoryImpl(MessagesService messagesService, MessagesDao messagesDao) {
        this.messagesService = messagesService;
        this.messagesDao = messagesDao;
    }

    private void init() {
        messagesService = ServiceGenerator.createService(MessagesService.class);
        messagesDao = new MessageDaoStub();
    }

    @Override
    public Observable<Message> getMessage(String containerId, String messageId) {

        // concat subscribes to the API call only after the database stream completes. If the
        // database stream errors, the API is never queried. If it never completes, the API is
        // never reached.
        return Observable.concat(
                getMessageFromDb(containerId, messageId),
                getMessageFromApi(containerId, messageId));

    }

    @Override
    public Observable<Message> getMessageFromApi(String containerId, String messageId) {

        // subscribeOn runs the request on an io thread, and observeOn delivers results there too.
        // Callers that need another thread must switch with their own observeOn.
        return messagesService.getMessage(containerId, messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(message -> Log.i("getMessageFromApi. message = " + message));
    }

    @Override
    public Observable<Message> getMessageFromDb(String containerId, String messageId) {

        return messagesDao.getMessage(containerId, messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(message -> Log.i("getMessageFromDb. message = " + message));

    }

    @Override
    public Observable<List<Message>> getMessagesByUser(String username, Integer limit, Integer offset, Boolean bookmark, Boolean read) {

        // The same database-then-API order applies. Both sources receive identical paging and
        // filter arguments.
        return Observable.concat(
                getMessagesByUserFromDb(username, limit, offset, bookmark, read),
                getMessagesByUserFromApi(username, limit, offset, bookmark, read));
    }

    @Override
    public Observable<List<Message>> getMessagesByUserFromApi(String username, Integer limit, Integer offset, Boolean bookmark, Boolean read) {
        // The service takes read before bookmark, the reverse of this method's parameter order.
        // This chain sets no scheduler. Inside getMessagesByUser it is subscribed on the io thread
        // where the database stream completes.
        return messagesService.getMessagesByUser(username, limit, offset, read, bookmark)
                .map(GetMessagesResponse::getMessages)
                .doOnNext((list) -> Log.i("getMessagesByUserFromApi. messages.size = " + list.size()));
    }

    @Override
    public Observable<List<Message>> getMessagesByUserFromDb(String username, Integer limit, Integer offset, Boolean bookmark, Boolean read) {
        // The DAO also takes read before bookmark, so the arguments are swapped in the same way as
        // for the API.
        return messagesDao.getMessagesByUser(username, limit, offset, read, bookmark)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext((list) -> Log.i("getMessagesByUserFromDb. messages.size = " + list.size()));

    }


    @SuppressLint("CheckResult")
    @Override
    public Observable<Boolean> storeMessagesInDb(List<Message> messages) {

        // Passes through whatever the DAO's insertAll emits, logging each value on the way.
        return messagesDao.insertAll(messages)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(saved -> Log.i("storeMessagesInDb saved " + saved));

    }


    @Override
    public Observable<Message> updateBookmark(String containerId, String messageId, Boolean bookmark) {

        // The bookmark flag is wrapped in a request body. The returned stream emits the updated
        // message from the API.
        return messagesService.updateBookmark(containerId, messageId, new UpdateBookmarkRequestBody(bookmark))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext((message) -> {
                    // This inner DAO write is subscribed on its own and is not part of the
                    // returned stream. Its errors reach only DefaultObserver's log, and the
                    // caller's Observable can complete before the write finishes.
                    messagesDao.update(message)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribeWith(new DefaultObserver<>());
                });
    }

    @Override
    public Observable<Message> updateReadDate(String containerId, String messageId, Date readDate) {

        // The read date is formatted to a string with Utils.getStringByFormat before it is sent.
        // As in updateBookmark, each returned message is written to the DAO by a detached
        // subscription.
        return messagesService.updateReadDate(containerId, messageId, new UpdateReadDateRequestBody(Utils.getStringByFormat(readDate)))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(message
                        -> messagesDao.update(message)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribeWith(new DefaultObserver<>()));
    }
}
