package ru.cytanex.android.templates;

/**
 * Something the user can be allowed or forbidden to interact with: a template model or one of its
 * views.
 */
public interface UserInteractive {

    void setUserInteractionEnabled(boolean enabled);

    boolean isUserInteractionEnabled();
}
