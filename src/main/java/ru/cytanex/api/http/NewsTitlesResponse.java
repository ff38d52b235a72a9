package ru.cytanex.api.http;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.cytanex.api.model.News;

/**
 * News titles; the list stays empty when none are sent.
 */
@Root(name = "news_titles")
public class NewsTitlesResponse extends HttpModel {

    @ElementList(entry = "news", inline = true, required = false)
    public List<News> news = new ArrayList<>();
}
