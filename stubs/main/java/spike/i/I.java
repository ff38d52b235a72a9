package spike.i;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Stands in for the unserved {@code spike} library: a fluent wrapper over a snapshot of a
 * collection. Each step builds a new list; a null source gives an empty wrapper.
 */
public final class I<T> implements Iterable<T> {

    public interface Predicate<T> {
        boolean test(T item);
    }

    public interface Func<T, R> {
        R call(T item);
    }

    public interface Action<T> {
        void call(T item);
    }

    public interface Collector<A, T> {
        void collect(A accumulator, T item);
    }

    private final List<T> items;

    private I(List<T> items) {
        this.items = items;
    }

    public static <T> I<T> of(Iterable<? extends T> source) {
        List<T> list = new ArrayList<>();
        if (source != null) {
            for (T item : source) list.add(item);
        }
        return new I<>(list);
    }

    @SafeVarargs
    public static <T> I<T> of(T... source) {
        List<T> list = new ArrayList<>();
        if (source != null) Collections.addAll(list, source);
        return new I<>(list);
    }

    public static <T> I<T> wrap(Iterable<? extends T> source) {
        return of(source);
    }

    public <R> I<R> map(Func<? super T, ? extends R> func) {
        List<R> list = new ArrayList<>(items.size());
        for (T item : items) list.add(func.call(item));
        return new I<>(list);
    }

    public I<T> filter(Predicate<? super T> predicate) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            if (predicate.test(item)) list.add(item);
        }
        return new I<>(list);
    }

    public I<T> nonNull() {
        return filter(item -> item != null);
    }

    public I<T> sort(Comparator<? super T> comparator) {
        List<T> list = new ArrayList<>(items);
        Collections.sort(list, comparator);
        return new I<>(list);
    }

    /** This wrapper, or one over the given items when this one is empty. */
    public I<T> switchIfEmpty(Iterable<? extends T> other) {
        return items.isEmpty() ? of(other) : this;
    }

    public I<T> withEach(Action<? super T> action) {
        for (T item : items) action.call(item);
        return this;
    }

    /** The first item, or null when empty. */
    public T first() {
        return items.isEmpty() ? null : items.get(0);
    }

    /** The first matching item, or null. */
    public T first(Predicate<? super T> predicate) {
        int index = indexOf(predicate);
        return index == -1 ? null : items.get(index);
    }

    /** Index of the first matching item, or -1. */
    public int indexOf(Predicate<? super T> predicate) {
        for (int i = 0; i < items.size(); i++) {
            if (predicate.test(items.get(i))) return i;
        }
        return -1;
    }

    public boolean contains(Object value) {
        return items.contains(value);
    }

    public boolean contains(Predicate<? super T> predicate) {
        return indexOf(predicate) != -1;
    }

    /** Adds every item to target and returns it. */
    public <C extends Collection<? super T>> C collect(C target) {
        target.addAll(items);
        return target;
    }

    /** Passes accumulator and each item to collector, then returns the accumulator. */
    public <A> A collect(A accumulator, Collector<A, ? super T> collector) {
        for (T item : items) collector.collect(accumulator, item);
        return accumulator;
    }

    public List<T> toList() {
        return new ArrayList<>(items);
    }

    public Maybi<T> maybi() {
        return new Maybi<>(items);
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableList(items).iterator();
    }

    /**
     * A value that may be absent: the first item of the list it holds. Null items count as
     * absent.
     */
    public static final class Maybi<T> {
        private final List<T> items;

        private Maybi(List<T> items) {
            this.items = items;
        }

        private static <T> Maybi<T> just(T value) {
            return new Maybi<>(value == null ? Collections.<T>emptyList() : Collections.singletonList(value));
        }

        private T value() {
            return items.isEmpty() ? null : items.get(0);
        }

        /** The index of the first matching item, absent when none matches. */
        public Maybi<Integer> indexOf(Predicate<? super T> predicate) {
            for (int i = 0; i < items.size(); i++) {
                if (predicate.test(items.get(i))) return just(i);
            }
            return just(null);
        }

        /** The first item mapped by func, absent when there is none or func gives null. */
        public <R> Maybi<R> mapFirst(Func<? super T, ? extends R> func) {
            T value = value();
            return just(value == null ? null : func.call(value));
        }

        public void then(Action<? super T> action) {
            T value = value();
            if (value != null) action.call(value);
        }

        public T orReturn(T fallback) {
            T value = value();
            return value == null ? fallback : value;
        }
    }
}
