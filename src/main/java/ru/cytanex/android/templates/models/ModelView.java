package ru.cytanex.android.templates.models;

/**
 * Display wrapper of a list item: subclasses precompute what a row shows from the wrapped model.
 */
public class ModelView<T> {

    protected final T model;

    public ModelView(T model) {
        this.model = model;
    }

    public T getModel() {
        return model;
    }
}
