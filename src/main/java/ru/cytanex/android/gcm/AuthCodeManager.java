/*
 * Relays authentication codes to observers. post wraps each value in a Code and pushes it into a
 * serialized BehaviorSubject, so a new subscriber to getLatest first receives the most recent
 * code. Consumers mark a Code consumed; getLatest then filters it out and its getters throw.
 * recycle completes the stream for good.
 */
package ru.cytanex.android.gcm;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

import timber.log.Timber;

public class AuthCodeManager {

    /**
     * Serialization makes onNext safe to call from several threads; the behavior subject replays
     * only the last code.
     */
    private final Subject<Code, Code> ntfs = BehaviorSubject.<Code>create().toSerialized();

    @Inject
    public AuthCodeManager() {}

    public void post(String value, String n) {
        Timber.d("post: n=%s", n);
        ntfs.onNext(new Code(value, n));
    }

    public Observable<Code> getLatest() {
        // The consumed check runs as each item is delivered, so a code consumed before someone
        // subscribes is not replayed to them.
        return ntfs
                .filter(code -> code != null)
                .filter(code -> !code.isConsumed());
    }

    public void recycle() {
        ntfs.onCompleted();
    }

    public static final class Code {

        private final String value;

        private final String number;

        private volatile boolean consumed = false;

        Code(String value, String number) {
            this.value = value;
            this.number = number;
        }

        public String getValue() {
            if (consumed) throw new IllegalStateException("Code #" + this.number + " already consumed!");
            return value;
        }

        public String getNumber() {
            if (consumed) throw new IllegalStateException("Code #" + this.number + " already consumed!");
            return number;
        }

        public String getValueAndConsume() {
            if (consumed) throw new IllegalStateException("Code #" + this.number + " already consumed!");
            consume();
            return value;
        }

        public boolean isConsumed() {
            return consumed;
        }

        public void consume() {
            consumed = true;
        }
    }
}
