package ru.cytanex.android.templates;

import android.view.View;

import ru.cytanex.api.model.TemplateField;

/**
 * UI компонент отображающий поле шаблона
 *
 */
public interface TemplateView extends UserInteractive {

    /**
     * Get model to which this view belongs
     *
     * @return The model reference
     */
    TemplateModel getModel();

    /**
     * Get referenced Field to which this UI entity belongs
     *
     * @return The referenced TemplateField
     */
    TemplateField getField();

    /**
     * Returns an {@link android.view.View} instance bind to Android system
     *
     * @return Android View reference
     */
    View getView();

    /**
     * Get the block to which this field belongs
     *
     * @return The block reference
     */
    TemplateViewBlock getBlock();

    /**
     * Get a string value represent the raw value of the field
     *
     * @return is a String value indicating the current item value
     */
    String getValue();

    /**
     * Проводит валидацию поля
     *
     * @return boolean - Статус валидации
     */
    boolean validate();

    /**
     * Вызывается для установки ошибки валидации у UI компонента
     *
     * @param message A custom error message
     */
    void onErrorFocus(String message);

    /**
     * Notification to the view for any FieldChanges performed on the model
     *
     * @param field The target field which value was changed
     * @param value The new value of the field which was modified
     */
    void onFieldValueChanged(TemplateField field, String value);

    /**
     * Performs the necessary operation to display the view with the default values
     */
    void setupInitialValues();

    /**
     * Get a string that represents better this kind of field in the UI
     * by default if there's no definition, getValue() method is call
     *
     * @return The pretty view of the field value
     */
    default String getPrettyValue() {
        // Falls back to the raw value.
        return getValue();
    }

    default void setUpdaterEnabled(boolean enabled) {
        // Has no effect unless getUpdater is overridden to return an Updater.
        changeUpdaterState(getUpdater(), enabled);
    }

    default void changeUpdaterState(TemplateModel.Updater updater, boolean enabled) {
        // A null Updater is ignored.
        if (updater != null) {
            updater.setEnabled(enabled);
        }
    }

    default TemplateModel.Updater getUpdater() {
        // Null means the view has no Updater.
        return null;
    }

    /**
     * Sets a target value to the UI view item, if the implementator wants to support this method,
     * then must return true when was successfully updated the UI field, or false otherwise.
     *
     * @param value, target value
     * @return <b>true</b> if succeeded; false otherwise
     */
    default boolean setValue(String value) {
        // Reports the operation as unsupported; callers must check the result before assuming the
        // value was shown.
        return false;
    }

    void clearError();

}
