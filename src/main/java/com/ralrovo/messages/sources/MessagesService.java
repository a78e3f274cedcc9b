/*
 * Declares the Retrofit endpoints for a user's messages, each returning an RxJava Observable of
 * the parsed response. There is one paged and filtered listing call, a single-message fetch, and
 * two PUT calls that each send a request body and emit the Message from the response.
 */
package com.ralrovo.messages.sources;

import com.ralrovo.messages.models.GetMessagesResponse;
import com.ralrovo.messages.models.Message;
import com.ralrovo.messages.models.UpdateBookmarkRequestBody;
import com.ralrovo.messages.models.UpdateReadDateRequestBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit service class for calling REST API endpoints for {@link Message}
 */
public interface MessagesService {

    /**
     * Retrofit leaves null query arguments out of the URL, so limit, offset, isAlert and
     * isBookmark are each optional; username fills the {username} path segment.
     */
    @GET("messages/{username}")
    Observable<GetMessagesResponse> getMessagesByUser(@Path("username") String username,
                                                      @Query("limit") Integer limit,
                                                      @Query("offset") Integer offset,
                                                      @Query("isAlert") Boolean isAlert,
                                                      @Query("isBookmark") Boolean isBookmark);

    @GET("messages/{username}/msg/{messageId}")
    Observable<Message> getMessage(@Path("username") String username,
                                   @Path("messageId") String messageId);

    /**
     * The read-date and bookmark updates share the same message path and differ only in the last
     * segment and in the body type sent.
     */
    @PUT("messages/{username}/msg/{messageId}/read")
    Observable<Message> updateReadDate(@Path("username") String username,
                                       @Path("messageId") String messageId,
                                       @Body UpdateReadDateRequestBody body);

    @PUT("messages/{username}/msg/{messageId}/bookmark")
    Observable<Message> updateBookmark(@Path("username") String username,
                                       @Path("messageId") String messageId,
                                       @Body UpdateBookmarkRequestBody requestBody);

}
