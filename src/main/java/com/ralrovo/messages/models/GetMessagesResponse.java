/*
 * Holds one page of a paged messages response: the messages, paging values (first and last page,
 * limit, offset, element counts), links and sort entries. All fields are mutable bean properties
 * with no validation. The repository reads only getMessages() from this object. The numeric paging
 * values are kept as strings, so any arithmetic on them needs parsing first.
 */
package com.ralrovo.messages.models;

import androidx.annotation.NonNull;

import java.util.List;

public class GetMessagesResponse {

    private String firstPage;
    /**
     * The id uses the MessageLink type, the same type as the entries of links.
     */
    private MessageLink id;
    private String lastPage;
    /**
     * The limit, offset and element counts are all stored as String, and nothing here parses them.
     */
    private String limit;
    private List<MessageLink> links;
    private List<Message> messages;
    private String numberOfElements;
    private String offset;
    private List<MessageSort> sort;
    private String totalElements;

    public String getFirstPage() {
        return firstPage;
    }

    public MessageLink getId() {
        return id;
    }

    public String getLastPage() {
        return lastPage;
    }

    public String getLimit() {
        return limit;
    }

    public List<MessageLink> getLinks() {
        return links;
    }

    /**
     * getMessagesByUserFromApi maps each response through this getter. Under RxJava 2 rules, a
     * null list here makes that map step emit an error instead of an item.
     */
    public List<Message> getMessages() {
        return messages;
    }

    public String getNumberOfElements() {
        return numberOfElements;
    }

    public String getOffset() {
        return offset;
    }

    public List<MessageSort> getSort() {
        return sort;
    }

    public String getTotalElements() {
        return totalElements;
    }

    public void setFirstPage(String firstPage) {
        this.firstPage = firstPage;
    }

    public void setId(MessageLink id) {
        this.id = id;
    }

    public void setLastPage(String lastPage) {
        this.lastPage = lastPage;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setLinks(List<MessageLink> links) {
        this.links = links;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    public void setNumberOfElements(String numberOfElements) {
        this.numberOfElements = numberOfElements;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setSort(List<MessageSort> sort) {
        this.sort = sort;
    }

    public void setTotalElements(String totalElements) {
        this.totalElements = totalElements;
    }

    @NonNull
    @Override
    public String toString() {
        // Nested objects, including the whole messages list, are rendered through their own
        // toString, so the output grows with the page size.
        return "GetMessagesResponse{" +
                "id=" + id +
                ", limit='" + limit + '\'' +
                ", lastPage='" + lastPage + '\'' +
                ", numberOfElements='" + numberOfElements + '\'' +
                ", sort=" + sort +
                ", totalElements='" + totalElements + '\'' +
                ", links=" + links +
                ", firstPage='" + firstPage + '\'' +
                ", offset='" + offset + '\'' +
                ", messages=" + messages +
                '}';
    }
}
