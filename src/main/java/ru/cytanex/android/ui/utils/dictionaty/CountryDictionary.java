/*
 * Country entry for the dictionary dialogs, with the two-letter code as its id. All fields are
 * fixed at construction except a flag that records whether the country's icon failed.
 */
package ru.cytanex.android.ui.utils.dictionaty;

public class CountryDictionary implements Dictionable {
    private final String name;
    private final String twoLettersCode;
    private final String phoneCode;
    private final String areaCodes;
    private final int priority;
    /**
     * The only mutable field. It starts false and changes only through setIconErrored.
     */
    private boolean isIconErrored;

    public CountryDictionary(String twoLettersCode, String name, String phoneCode, String areaCodes, Integer priority) {
        this.twoLettersCode = twoLettersCode;
        this.name = name;
        this.phoneCode = phoneCode;
        this.areaCodes = areaCodes;
        isIconErrored = false;
        // A null priority is stored as 0, so getPriority never has to unbox null.
        this.priority = priority != null ? priority : 0;
    }

    @Override
    public String getId() {
        return twoLettersCode;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getAreaCodes() {
        return areaCodes;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isIconErrored() {
        return isIconErrored;
    }

    public void setIconErrored(boolean iconErrored) {
        this.isIconErrored = iconErrored;
    }
}
