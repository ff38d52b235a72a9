package ru.cytanex.apijson.news.http.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Marks one news entry as read.
 */
public class NewsReadRequest {

    @SerializedName("newsId")
    public Long newsId;

    public NewsReadRequest(Long newsId) {
        this.newsId = newsId;
    }
}
