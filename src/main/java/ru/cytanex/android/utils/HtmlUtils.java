/*
 * Helpers for showing HTML in a TextView or a WebView. applyAll runs a string pipeline: it strips
 * attributes from tags other than img and a, drops elements that hold only &nbsp; or whitespace,
 * removes blank lines, and wraps the result in a style block and a div. Other helpers turn HTML
 * into Spanned, add a scheme to URLSpans that lack one, collapse repeated newlines, and set up a
 * WebView's settings and touch handling. addHtmlToView copies a font size, colour and alignment
 * from inline CSS onto a TextView.
 */
package ru.cytanex.android.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.cytanex.android.R;

public class HtmlUtils
{

    /**
     * The lookaheads keep a match from starting at "<img" or "<a". Because "(?!<a)" tests only
     * that letter, any tag name beginning with a, such as abbr, also keeps its attributes. Group 1
     * is "<" plus the name, [^>]* takes the attributes, and ">" is left in place, so "<p
     * class='x'>" becomes "<p>". Closing tags never match, because "/" is not a word character.
     */
    private static final Pattern RE_REMOVE_PARAMS =
            Pattern.compile("(?!<img)(?!<a)(<\\w++)[^>]*");
    /**
     * Matches only an attribute-free pair around a single &nbsp;, such as "<p>&nbsp;</p>".
     */
    private static final Pattern RE_REMOVE_NBSP =
            Pattern.compile("<(\\w++)>&nbsp;</\\1>");
    /**
     * Matches a same-name pair that holds only whitespace. replaceAll does not rescan its output,
     * so "<div><p></p></div>" becomes "<div></div>".
     */
    private static final Pattern RE_REMOVE_EMPTY_TAGS =
            Pattern.compile("<(\\w++)>\\s*+</\\1>");
    /**
     * (?m) lets ^ match at each line start. A line of only whitespace is removed together with its
     * newline, and because \s also matches a newline, one match can span several such lines.
     */
    private static final Pattern RE_REMOVE_EMPTY_LINES =
            Pattern.compile("(?m)^\\s+\n");

    /**
     * Удалять стили с тэгов
     * @param string - Source string for tags styles remove
     * @return string without attributes of html tags other than img and a
     */
    public static String removeTagAttributes(final String string)
    {
        final Matcher matcher = RE_REMOVE_PARAMS.matcher(string);
        // $1 puts back "<" and the tag name, so only the attributes are dropped.
        return matcher.replaceAll("$1");
    }

    public static String removeNbsp(final String string)
    {
        final Matcher matcher = RE_REMOVE_NBSP.matcher(string);
        return matcher.replaceAll("");
    }

    /**
     * Добавить к ссылкам (Span) http в адрес
     * @param spanned        - сырой HTML документ
     * @return Preprocessed spanned
     */
    public static Spanned correctLinkPaths(final Spanned spanned)
    {
        // The argument must also be a Spannable, since spans are removed and set on it in place;
        // otherwise the cast throws ClassCastException.
        final int length = spanned.length();
        // getSpans returns an array fetched once, so URLSpans added inside the loop are not
        // visited again.
        for (Object span : spanned.getSpans(0, length, Object.class))
        {

            final int start = spanned.getSpanStart(span);
            final int end = spanned.getSpanEnd(span);
            final int flags = spanned.getSpanFlags(span);
            if (span instanceof URLSpan)
            {

                // Every URLSpan is removed and set again at its old range with its old flags,
                // whether or not its URL changed.
                URLSpan urlSpan = ((URLSpan) span);

                if (!urlSpan.getURL().startsWith("http") &&
                    !urlSpan.getURL().startsWith("tel"))
                {
                    urlSpan = new URLSpan("http://" + urlSpan.getURL());

                }

                ((Spannable) spanned).removeSpan(span);
                ((Spannable) spanned).setSpan(urlSpan, start, end, flags);
            }
        }
        return spanned;
    }

    public static Spanned getSpannedFromHtml(final CharSequence charSequence)
    {
        // For nougat
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            // FROM_HTML_MODE_LEGACY gives the same block handling as the one-argument fromHtml
            // used before API 24.
            return Html.fromHtml(String.valueOf(charSequence), Html.FROM_HTML_MODE_LEGACY);
        }
        else
        {
            return Html.fromHtml(String.valueOf(charSequence));
        }
    }

    /**
     * Удаляет пустые тэги в строке
     *
     * @param string - Source string for empty tags remove
     * @return string without empty html tags
     */
    public static String removeEmptyTags(final String string)
    {
        final Matcher matcher = RE_REMOVE_EMPTY_TAGS.matcher(string);
        return matcher.replaceAll("");
    }

    /**
     * Удаляет пустые линии в строке
     *
     * @param string - Source string for empty lines remove
     * @return string without empty lines
     */
    public static String removeEmptyLines(final String string)
    {
        final Matcher matcher = RE_REMOVE_EMPTY_LINES.matcher(string);
        return matcher.replaceAll("");
    }

    /**
     * Убрать у img ширину и высоту; свойства iframe
     */
    public static String applySpecialFormatting(String sourceStr, final String textColor,
                                                 final int wdth)
    {
        // textColor is written after "#", so it must be hex digits without the hash, such as
        // "333333". wdth becomes the div's width attribute, and sourceStr is inserted as is. No
        // @font-face is declared here for 'font_normal' or 'font_bold', so the page that loads
        // this markup must resolve those names.
        return "<style type='text/css'>*" +
                       " {" +
                       "line-height:1.28;" +
                       "font-size:18px !important;" +
                       "}" +
                       "body {" + "margin:0;" + "padding:0;" + "}" +

                       // ссылки в цвет текста, иначе синие
                       "a {" + "color:#" + textColor + " !important;" + "}" +

                       // убиваем размеры рисунков
                       "img {" +
                       "max-width:100%;" +
                       "height:auto;" +
                       "margin-bottom:8px !important;" +
                       "}" +

                       // iframe прячем
                       "iframe {" + "display:none;" + "}" +

                       // семейство шрифта
                       "#maindiv {font-family:'font_normal' !important;}" +

                       // делаем жирный
                       "#maindiv strong {" +
                       "font-family:'font_bold' !important;" +
                       "}" +
                       "</style>" +
                       "<div id='maindiv'" +
                       " width='" + wdth + "'>" + sourceStr +
                       "</div>";
    }

    /**
     * Удалять атрибуты тэгов, в понимании этого метода, отличных от img
     */
    public static String applyAll(String content, final String textColor, final int wdth)
    {
        // Attributes are stripped first so the &nbsp; and empty-tag patterns, which need a bare
        // "<tag>", can match. The wrapper comes last so its own style and id attributes survive.
        content = removeTagAttributes(content);
        content = removeNbsp(content);
        content = removeEmptyTags(content);
        content = removeEmptyLines(content);
        content = applySpecialFormatting(content, textColor, wdth);
        return content;
    }


    /**
     * Удалить повторные переводы строк
     * @param sb
     * @return отредактированная строка
     */
    public static SpannableStringBuilder trimSpannable(SpannableStringBuilder sb)
    {
        // A trailing pair of newlines is cut completely, so "a\n\n" becomes "a".
        if (sb.length() > 1 &&
             sb.charAt(sb.length() - 1) == '\n' &&
             sb.charAt(sb.length() - 2) == '\n')
        {
            sb.replace(sb.length() - 2, sb.length(), "");
        }
        
        // Deletes the first newline of each pair and then moves on, so a run of three becomes two:
        // "a\n\n\nb" becomes "a\n\nb".
        for (int i = 0; i < sb.length() - 1; i++)
        {
            if (sb.charAt(i) == '\n' && (i) < sb.length() - 1 && sb.charAt(i + 1) == '\n')
            {
                sb.replace(i, i + 1, "");
            }
        }
        
        return sb;
    }

    public static void setupWebView(WebView webView){
        final WebSettings settings = webView.getSettings();
        settings.setMinimumFontSize(14);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Returning true for ACTION_MOVE consumes drag events, so the WebView does not scroll
        // under a finger. Down and up events still reach it, so taps keep working.
        webView.setOnTouchListener((v, event) -> event.getAction() == MotionEvent.ACTION_MOVE);
    }

    public static void prepareWebView(WebView webView, WebViewClient client){
        final WebSettings settings = webView.getSettings();
        settings.setTextZoom(77);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOnTouchListener((v, event) -> event.getAction() == MotionEvent.ACTION_MOVE);
        // A null client leaves the WebView's current client in place.
        if (client != null) {
            webView.setWebViewClient(client);
        }
    }


    public static void addHtmlToView(String html,TextView tv){
        // Set Size
        Pattern cssSizePattern = Pattern.compile("<\\D+\\sstyle=\".*font-size:\\s*(\\d+)\\D+;*.*\">");
        // Each pattern is applied once with find, so only the first matching tag sets a value. The
        // greedy .* before the property name can make the later of two values in one tag win.
        Pattern cssColorPattern = Pattern.compile("<\\D+\\sstyle=\".*color:\\s*([a-z]+);*.*\">");
        Pattern cssGravityPattern = Pattern.compile("<\\D+\\sstyle=\".*text-align:\\s*([a-z]+)[;|\\s]*.*\">");
        Matcher cssSizeMatcher = cssSizePattern.matcher(html);
        if (cssSizeMatcher.find()) {
            if (cssSizeMatcher.group(1) != null) {
                // setTextSize with one argument takes sp units, so style="font-size: 16px" gives
                // 16 sp.
                int textSize = Integer.parseInt(cssSizeMatcher.group(1));
                tv.setTextSize(textSize);
            }
        }
        // Set Text Color
        Matcher cssColorMatcher = cssColorPattern.matcher(html);
        // Only lower-case colour names are captured, and "color:" inside a property such as
        // background-color also matches.
        if (cssColorMatcher.find()) {
            if (cssColorMatcher.group(1) != null) {
                switch (cssColorMatcher.group(1).trim()) {
                    case "white":
                        tv.setTextColor(tv.getResources().getColor(R.color.html_white));
                        break;
                    case "black":
                        tv.setTextColor(tv.getResources().getColor(R.color.html_black));
                        break;
                    case "red":
                        tv.setTextColor(tv.getResources().getColor(R.color.html_red));
                        break;
                    case "green":
                        tv.setTextColor(tv.getResources().getColor(R.color.html_green));
                        break;
                    case "blue":
                        tv.setTextColor(tv.getResources().getColor(R.color.html_blue));
                        break;
                    case "gray":
                        tv.setTextColor(tv.getResources().getColor(R.color.html_gray));
                        break;
                    case "yellow":
                        tv.setTextColor(tv.getResources().getColor(R.color.html_yellow));
                        break;
                    // Colour names outside this list leave the text colour unchanged.
                    default:
                        break;
                }
            }
        }
        // get Gravity
        Matcher cssGravityMatcher = cssGravityPattern.matcher(html);
        if (cssGravityMatcher.find()) {
            if (cssGravityMatcher.group(1) != null) {
                String alignStr = cssGravityMatcher.group(1).trim();
                switch (alignStr) {
                    case "left":
                        tv.setGravity(Gravity.START|Gravity.CENTER_HORIZONTAL);
                        break;
                    case "right":
                        tv.setGravity(Gravity.END|Gravity.CENTER_HORIZONTAL);
                        break;
                    case "center":
                        tv.setGravity(Gravity.CENTER);
                        break;
                    // Any other alignment, such as justify, gets the same gravity as left.
                    default:
                        tv.setGravity(Gravity.START |Gravity.CENTER_HORIZONTAL);
                        break;
                }
            }
        }
    }



    /**
     * Only &lt; and &gt; are decoded; other entities are left as they are. The patterns contain no
     * regex metacharacters, so they match literally.
     */
    public static String decodeHtmlQuotes(String str) {
        // A null str throws NullPointerException.
        return  str.replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">");
    }
}
