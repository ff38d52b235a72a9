package ru.cytanex.api.params;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.ConfigParam;

import rx.Observable;

/**
 * Typed access to the server's configuration parameters. A parameter's value is the JSON object
 * {"result": ...} held by get_config_parameter; it is loaded once and then kept.
 */
public class IsFrontParams {

    private final IsFrontApi api;
    private final Gson gson = new Gson();
    private final Map<Class<?>, IsFrontParam<?>> loaded = new ConcurrentHashMap<>();

    public IsFrontParams(IsFrontApi api) {
        this.api = api;
    }

    /** The loaded parameter, or one in its default state when it has not been loaded. */
    public <T extends IsFrontParam<?>> T get(Class<T> clazz) {
        IsFrontParam<?> param = loaded.get(clazz);
        return param != null ? clazz.cast(param) : create(clazz);
    }

    /** Emits the loaded parameter, loading it from the server first when needed. */
    public <T extends IsFrontParam<?>> Observable<T> getOrLoad(final Class<T> clazz) {
        IsFrontParam<?> param = loaded.get(clazz);
        if (param != null) {
            return Observable.just(clazz.cast(param));
        }
        return api.getConfigParameter(IsFrontParam.getName(clazz)).map(configParam -> {
            T result = parse(clazz, configParam);
            loaded.put(clazz, result);
            return result;
        });
    }

    private <T extends IsFrontParam<?>> T parse(Class<T> clazz, ConfigParam configParam) {
        if (configParam == null || configParam.value == null || configParam.value.trim().isEmpty()) {
            return create(clazz);
        }
        T result = gson.fromJson(configParam.value, clazz);
        if (result == null) {
            return create(clazz);
        }
        result.setIsDefault(false);
        return result;
    }

    private static <T> T create(Class<T> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create parameter " + clazz.getName(), e);
        }
    }
}
