/*
 * Helpers for a generated parameter name: the chain of enclosing classes, popped outermost first,
 * and a name rewritten in lower case with underscores.
 */
package ru.cytanex.api.params;

import java.util.Stack;

final class AutoParamNameUtils {

    private AutoParamNameUtils() {
    }

    /** The class on the bottom, its outermost enclosing class on top. */
    static Stack<Class<?>> getEnclosingClassChain(Class<?> clazz) {
        Stack<Class<?>> stack = new Stack<>();
        // Ends after a top-level class, whose enclosing class is null.
        for (Class<?> c = clazz; c != null; c = c.getEnclosingClass()) {
            stack.push(c);
        }
        return stack;
    }

    /** "NdsValues" gives "nds_values". */
    static String camelCaseToUnderscores(String name) {
        StringBuilder sb = new StringBuilder(name.length() + 4);
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isUpperCase(c)) {
                // No underscore goes before a leading capital, so "Ibank" gives "ibank"; each
                // later capital gets its own, so "NDSValues" gives "n_d_s_values".
                if (i > 0) {
                    sb.append('_');
                }
                sb.append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
