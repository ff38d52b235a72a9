package ru.cytanex.api.params;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The parameter name is built from the class and its enclosing classes, e.g. Ibank.Payment.NdsValues
 * gives "ibank.payment.nds_values".
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutoParamName {
}
