package ru.cytanex.api.params;

import java.util.ArrayList;
import java.util.List;

/**
 * Parameter whose value is a JSON list; unset, it is an empty list that callers may sort.
 */
public abstract class ListIsFrontParam<E> extends IsFrontParam<List<E>> {

    @Override
    public List<E> defaultValue() {
        return new ArrayList<>();
    }
}
