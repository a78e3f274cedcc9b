/*
 * Runs the messages repository against a running cloud. Two notifications are sent to the
 * logged-in user. They are read back one per page, so the newest comes first. The older one is
 * then marked read and bookmarked, and fetched again by its id. The read date must come back
 * formatted by Utils.getStringByFormat and the bookmark as the string "true". A bookmark-filtered
 * listing must return only that message.
 */
package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;

import com.ralrovo.SystemManager;
import com.ralrovo.User;
import com.ralrovo.Utils;
import com.ralrovo.messages.models.Message;
import com.ralrovo.messages.repository.MessagesRepository;
import com.ralrovo.messages.repository.MessagesRepositoryImpl;

import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagesInboxTest {

    @Test
    public void theInboxPagesReadsMarksReadAndBookmarksTheUsersMessages() throws Exception {
        // The cloud must be running before the login that follows.
        BackgroundRun.startCloud();
        BackgroundRun.logIn();
        User user = SystemManager.shared().getCloud().getUser();
        user.notifyAllHubs("Humidor", "Humidity is low", null);
        // Lets the first notification be delivered before the second is sent.
        BackgroundRun.run(500);
        user.notifyAllHubs("Humidor", "Humidity is back in range", null);
        BackgroundRun.run(500);
        MessagesRepository inbox = new MessagesRepositoryImpl();

        // One message per page; blockingLast waits on the io scheduler until the listing completes
        // and keeps its last emission.
        List<Message> firstPage = inbox.getMessagesByUser(BackgroundRun.USERNAME, 1, 0, null, null)
                .subscribeOn(Schedulers.io()).blockingLast();
        // The second call differs only in its paging argument and must return the older
        // notification.
        List<Message> secondPage = inbox.getMessagesByUser(BackgroundRun.USERNAME, 1, 1, null, null)
                .subscribeOn(Schedulers.io()).blockingLast();
        assertEquals("Humidity is back in range", firstPage.get(0).getPayload().getContent());
        assertEquals("Humidity is low", secondPage.get(0).getPayload().getContent());

        // The older message's id, used for every update below.
        String id = secondPage.get(0).getMessageId();
        Date readDate = new Date();
        // blockingLast makes each update finish before the next call, so the read-back sees both
        // changes.
        inbox.updateReadDate(BackgroundRun.USERNAME, id, readDate).blockingLast();
        inbox.updateBookmark(BackgroundRun.USERNAME, id, true).blockingLast();
        Message read = inbox.getMessage(BackgroundRun.USERNAME, id).blockingLast();
        assertEquals(Utils.getStringByFormat(readDate), read.getPayload().getRead());
        assertEquals("true", read.getPayload().getBookmark());
        // The bookmark filter goes to the cloud's isBookmark.
        List<Message> bookmarked = inbox.getMessagesByUser(BackgroundRun.USERNAME, 10, 0, true, null)
                .subscribeOn(Schedulers.io()).blockingLast();
        assertEquals(1, bookmarked.size());
        assertEquals(id, bookmarked.get(0).getMessageId());
    }
}
