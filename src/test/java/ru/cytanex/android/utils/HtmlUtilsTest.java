/*
 * Checks HtmlUtils' handling of bank HTML: stripping styles and empty blocks and wrapping the rest
 * in the screen's style, giving scheme-less links an http scheme, and thinning line breaks in
 * spanned text.
 */
package ru.cytanex.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A plain Application is enough for these helpers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HtmlUtilsTest {

    @Test
    public void bankInformationLosesStylingAndEmptyBlocksAndTakesTheScreensStyle() {
        // Inline styles, classes, paragraphs holding only a non-breaking space, blank lines and
        // whitespace-only spans are dropped, while the image keeps its own width; the colour comes
        // without a leading #, and 320 becomes the div's width.
        String html = HtmlUtils.applyAll("<p style=\"color:red\">О банке</p>\n"
                + "<p class=\"x\">&nbsp;</p>\n   \n"
                + "<span> </span>"
                + "<img src=\"logo.png\" width=\"900\"><a href=\"https://bank.example\">Сайт</a>", "333333", 320);

        // The style block before the div is checked only in part, so the exact comparison starts
        // at the div.
        String body = html.substring(html.indexOf("<div id='maindiv' width='320'>"));
        assertEquals("<div id='maindiv' width='320'><p>О банке</p>\n"
                + "<img src=\"logo.png\" width=\"900\"><a href=\"https://bank.example\">Сайт</a></div>", body);
        assertTrue(html, html.startsWith("<style type='text/css'>"));
        assertTrue(html, html.contains("a {color:#333333 !important;}"));
    }

    @Test
    public void formLinksWithoutSchemeOpenOverHttpAndPhoneLinksStay() {
        Spanned text = HtmlUtils.correctLinkPaths(HtmlUtils.getSpannedFromHtml(
                "Тарифы: <a href=\"bank.example/tariffs\">здесь</a>, <a href=\"https://bank.example/x\">тут</a>, "
                        + "<a href=\"tel:88000000000\">звоните</a>"));
        List<String> urls = new ArrayList<>();
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            urls.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)) + " " + span.getURL());
        }
        // The spans' order is not part of the contract, so the pairs are sorted before comparing.
        urls.sort(null);
        assertEquals(List.of("звоните tel:88000000000", "здесь http://bank.example/tariffs",
                "тут https://bank.example/x"), urls);
    }

    @Test
    public void repeatedLineBreaksAreThinnedAndTrailingOnesDropped() {
        // Here a run of two breaks becomes one, a run of three becomes two, and the breaks at the
        // end go.
        assertEquals("a\nb\n\nc", HtmlUtils.trimSpannable(new SpannableStringBuilder("a\n\nb\n\n\nc\n\n")).toString());
    }
}
