package ru.cytanex.apijson.news.dto;

/**
 * One news entry. No file of the app reads its fields, so it maps none; Gson skips the members the
 * server sends.
 */
public class NewsItem {
}
