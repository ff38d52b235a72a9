/*
 * Holds two amounts with their currency codes and a resultSum; the boxed Double fields stay null
 * until assigned.
 */
package ru.cytanex.android.data;

public class ConversionResult {
    public Double from;
    public Double dest;
    public String fromCurrency;
    public String destCurrency;


    public Double resultSum;

}
