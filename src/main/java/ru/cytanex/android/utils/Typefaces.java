/*
 * Maps each font role to an asset path for TypefacesImpl to load; several roles share one file, so
 * italic, regular and regular book all load the same regular face.
 */
package ru.cytanex.android.utils;

public class Typefaces {
    //Regular
    protected static String getRegularFontPath() {
        return "fonts/Roboto_Regular.ttf";
    }

    //Italic
    protected static String getItalicFontPath() {
        return "fonts/Roboto_Regular.ttf";
    }

    //Bold
    protected static String getBoldFontPath() {
        return "fonts/Roboto_Medium.ttf";
    }

    //Bold italic
    protected static String getBoldItalicFontPath() {
        return "fonts/Roboto_Medium.ttf";
    }

    //Regular book
    protected static String getRegularBookFontPath() {
        return "fonts/Roboto_Regular.ttf";
    }

    //Semibold
    protected static String getSemiBoldFontPath() {
        return "fonts/Roboto_Medium.ttf";
    }

    //Text
    protected static String getTextFontPath() {
        return "fonts/OpenSans-Regular.ttf";
    }

    //Title
    protected static String getTitleFontPath() {
        return "fonts/EuclidCircularA-Medium.ttf";
    }


    /**
     * TypefacesImpl spans only index 0 to 1 of this string, so it must stay exactly one character
     * long.
     */
    protected static String getRoubleSymbol() {
        return ":";
    }
}
