/*
 * Unchecked exception carrying a message and a free-form type string, plus an enum of known type
 * names. Callers build the type with ErrorType.X.toString() and compare getErrorType() against it.
 * Because the type is a plain String, any code can be stored, including an error code taken from a
 * server response.
 */
package ru.cytanex.android.utils;

public class CommonException extends RuntimeException {
    private String mType;

    public CommonException(String detailMessage, String type) {
        super(detailMessage);
        this.mType = type;
    }

    public String getErrorType() {
        return mType;
    }

    /**
     * Each constant overrides toString to return exactly its own name, so toString() and name()
     * give the same text; these strings are what get stored and compared.
     */
    public enum ErrorType {
        UNKNOWN_HOST {
            @Override
            public String toString() {
                return "UNKNOWN_HOST";
            }
        },
        SERVER {
            @Override
            public String toString() {
                return "SERVER";
            }
        },
        XML {
            @Override
            public String toString() {
                return "XML";
            }
        },
        XML_PARSE {
            @Override
            public String toString() {
                return "XML_PARSE";
            }
        },
        NETWORK_ON_MAIN_THREAD {
            @Override
            public String toString() {
                return "NETWORK_ON_MAIN_THREAD";
            }
        },
        OTHER {
            @Override
            public String toString() {
                return "OTHER";
            }
        },
        ANDROID_RUNTIME {
            @Override
            public String toString() {
                return "ANDROID_RUNTIME";
            }
        },
        TIMEOUT {
            @Override
            public String toString() {
                return "TIMEOUT";
            }
        },
        INVALID_SESSION {
            @Override
            public String toString() {
                return "INVALID_SESSION";
            }
        },
        NO_CUSTOMER_ACCESS {
            @Override
            public String toString() {
                return "NO_CUSTOMER_ACCESS";
            }
        }
    }
}
