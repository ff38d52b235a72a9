package ru.cytanex.api.params;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Класс-обёртка для реализации интерфейса параметров.
 * Добавляет поддержку сериализации/десериализации
 */

public abstract class IsFrontParam<T> {

    /**
     * Cache of resolved names by class; only non-null names are stored, so a failing class is
     * checked again on every call.
     */
    static final HashMap<Class<?>, String> NAMES = new HashMap<>(4);

    public static String getName(Class<? extends IsFrontParam> clazz) {
        String result;
        synchronized (NAMES) {
            result = NAMES.get(clazz);
        }
        if (result != null) {
            return result;
        }
        // An explicit ParamName wins over AutoParamName; a class with neither makes getName throw
        // IllegalArgumentException.
        ParamName paramName = clazz.getAnnotation(ParamName.class);
        if (paramName != null) {
            result = paramName.value();
        } else {
            result = getAutoName(clazz);
        }
        if (result == null) {
            throw new IllegalArgumentException("Class '" + clazz.getCanonicalName() + "' should be annotated with '" + ParamName.class.getCanonicalName() + "'!");
        }
        synchronized (NAMES) {
            NAMES.put(clazz, result);
        }
        return result;
    }

    /**
     * Строит имя параметра из цепочки объемлющих классов, разделяя их точками.
     */
    static String getAutoName(Class<? extends IsFrontParam> clazz) {
        // Null without AutoParamName. Otherwise the converted names are joined in pop order with
        // one dot between them and none at either end, so a chain of three classes gives two dots.
        if (clazz.getAnnotation(AutoParamName.class) != null) {
            Stack<Class<?>> clazzStack = AutoParamNameUtils.getEnclosingClassChain(clazz);
            StringBuilder sb = new StringBuilder();
            while (!clazzStack.empty()) {
                if (sb.length() > 0) {
                    sb.append(".");
                }
                sb.append(AutoParamNameUtils.camelCaseToUnderscores(clazzStack.pop().getSimpleName()));
            }
            return sb.toString();
        }
        return null;
    }

    @SerializedName("result")
    T result;

    /**
     * Starts true and changes only through setIsDefault, callable only from this package; a result
     * filled in by Gson alone still leaves value() returning defaultValue().
     */
    private final AtomicBoolean isDefault = new AtomicBoolean(true);

    /**
     * Используйте значение по умолчанию, если параметр не установлен
     *
     * @return значение параметра или значение по умолчанию
     */
    public T value() {
        return isDefault.get() ? defaultValue() : result;
    }

    /**
     * Возвращает установленное значение параметра без учёта значения по умолчанию.
     *
     * @return установленное значение параметра
     */
    public T rawValue() {
        return result;
    }

    /**
     * Возвращает значение "по умолчанию" для параметра (если есть).
     * <br/>
     * {@link #value()} возвращает это значение, пока параметр находится в состоянии "по умолчанию".
     *
     * @return значение "по умолчанию" для параметра (если есть)
     */
    public T defaultValue() {
        // Null unless a subclass overrides it, so value() is null in the default state.
        return null;
    }

    /**
     * Возвращает имя параметра
     *
     * @return имя параметра
     */
    public final String name() {
        return getName(this.getClass());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() +
                "{name=" + name() +
                ", result=" + result +
                ", isDefault=" + isDefault +
                '}';
    }

    /**
     * Является ли текущее значение параметра значением по-умолчанию.
     *
     * @return true, если используется значение по-умолчанию
     */
    public boolean isDefault() {
        return isDefault.get();
    }

    final void setIsDefault(boolean isDefault) {
        this.isDefault.set(isDefault);
    }
}
