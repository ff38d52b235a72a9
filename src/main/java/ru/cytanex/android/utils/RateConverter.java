/*
 * Indexes currency exchange rates by currency pair and answers conversion lookups that can depend
 * on the amount. The constructor puts "sell" and "buy" rates under one shared pair key and wraps
 * each in a RangedRate, which holds the factor for that direction and an upper bound. It also
 * collects the distinct source and destination currencies into arrays for index-based pickers. The
 * lookup methods walk a pair's rates in input order and stop at the first one whose range covers
 * the amount.
 */
package ru.cytanex.android.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import ru.cytanex.api.model.Rate;

public class RateConverter {
    // key: lower-cased concatenation of source and destination currency
    private HashMap<String, List<RangedRate>> map = new HashMap<>(0);
    private String[] sourceList;
    private String[] destList;

    public RateConverter(Collection<Rate> rates) {
        HashSet<String> sources = new HashSet<>(0);
        HashSet<String> dests = new HashSet<>(0);
        for (Rate r : rates) {
            String id = null;
            // Rates of any other type get no key and are skipped, so they also leave the currency
            // lists untouched.
            switch (r.type) {
                case "sell":
                    // A sell from A to B and a buy from B to A both end up under key "ab".
                    id = r.from + r.to;
                    sources.add(r.from);
                    dests.add(r.to);
                    break;
                case "buy":
                    id = r.to + r.from;
                    sources.add(r.to);
                    dests.add(r.from);
                    break;
            }
            if (id != null) {
                id = id.toLowerCase();
                List<RangedRate> rangedRates;
                if (map.containsKey(id)) {
                    rangedRates = map.get(id);
                } else {
                    rangedRates = new ArrayList<>(0);
                    map.put(id, rangedRates);
                }
                rangedRates.add(new RangedRate(r));
            }
        }
        // Array order follows HashSet iteration, not input order, and the names keep their
        // original case.
        sourceList = sources.toArray(new String[sources.size()]);
        destList = dests.toArray(new String[dests.size()]);
    }

    /**
     * Returns null for an unknown pair; equal currencies give one without a lookup.
     */
    public BigDecimal getValue(String source, String dest, BigDecimal amount) {
        source = source.toLowerCase();
        dest = dest.toLowerCase();
        if (TextUtils.equals(source, dest)) return BigDecimal.ONE;
        String id = source + dest;
        if (map.containsKey(id)) {
            BigDecimal value = null;
            List<RangedRate> rangedRates = map.get(id);
            if (rangedRates != null && !rangedRates.isEmpty()) {
                // If no rate's range covers the amount, the loop ends holding the last rate's
                // value, so an amount above every bound still gets a factor.
                for (RangedRate rangedRate : rangedRates) {
                    value = rangedRate.getValue();
                    if (rangedRate.contains(amount)) {
                        break;
                    }
                }
            }
            return value;
        } else {
            return null;
        }
    }

    public BigDecimal getReversedValue(String source, String dest, BigDecimal amount) {
        source = source.toLowerCase();
        dest = dest.toLowerCase();
        if (TextUtils.equals(source, dest)) return BigDecimal.ONE;
        String id = source + dest;
        if (map.containsKey(id)) {
            BigDecimal value = null;
            List<RangedRate> rangedRates = map.get(id);
            if (rangedRates != null && !rangedRates.isEmpty()) {
                for (RangedRate rangedRate : rangedRates) {
                    value = rangedRate.getValue();
                    // Same walk as getValue, but the amount is checked against the bound after it
                    // is scaled by the rate's factor.
                    if (rangedRate.containsReverse(amount)) {
                        break;
                    }
                }
            }
            return value;
        } else {
            return null;
        }
    }

    public boolean has(String source, String dest) {
        String id = source + dest;
        return map.containsKey(id.toLowerCase());
    }

    public String[] getSourceList() {
        return sourceList;
    }

    public String[] getDestList() {
        return destList;
    }

    /**
     * Replaces only the picker array; the rate map is unchanged, so has and the lookups still see
     * every pair.
     */
    public void setDestList(String[] destList) {
        this.destList = destList;
    }

    /**
     * Matches without regard to case and returns -1 when the name is absent; passing -1 to
     * getSourceAt would throw.
     */
    public int getSourceIndex(String source) {
        source = source.toLowerCase();
        for (int i = 0; i < sourceList.length; i++) {
            if (TextUtils.equals(source, sourceList[i].toLowerCase())) return i;
        }
        return -1;
    }

    public int getDestIndex(String dest) {
        dest = dest.toLowerCase();
        for (int i = 0; i < destList.length; i++) {
            if (TextUtils.equals(dest, destList[i].toLowerCase())) return i;
        }
        return -1;
    }

    public Rate getRate(String source, String dest, BigDecimal amount) {
        source = source.toLowerCase();
        dest = dest.toLowerCase();
        // Unlike getValue, equal currencies give null here, because no Rate object exists for
        // them.
        if (TextUtils.equals(source, dest)) return null;
        String id = source + dest;
        if (map.containsKey(id)) {
            Rate value = null;
            List<RangedRate> rangedRates = map.get(id);
            if (rangedRates != null && !rangedRates.isEmpty()) {
                for (RangedRate rangedRate : rangedRates) {
                    value = rangedRate.rate;
                    if (rangedRate.contains(amount)) {
                        break;
                    }
                }
            }
            return value;
        } else {
            return null;
        }
    }

    public String getSourceAt(int i) {
        return sourceList[i];
    }

    public String getDestAt(int i) {
        return destList[i];
    }

    private static class RangedRate {
        private BigDecimal min;
        private BigDecimal max;
        private BigDecimal value;
        public Rate rate;

        public RangedRate(Rate r) {
            this.min = BigDecimal.valueOf(r.rangemin);
            this.max = BigDecimal.valueOf(r.rangemax);
            // Any non-buy rate here is a sell, since other types never reach this class. Its
            // factor is the reciprocal to 16 decimal places, so 80 gives 0.0125000000000000; a
            // value of zero or less gives zero instead of dividing by zero.
            if (!"buy".equals(r.type)) {
                if (r.value <= 0) {
                    this.value = BigDecimal.ZERO;
                } else {
                    this.value = BigDecimal.ONE.divide(BigDecimal.valueOf(r.value), 16, BigDecimal.ROUND_HALF_EVEN);
                }
            } else {
                this.value = BigDecimal.valueOf(r.value);
            }
            rate = r;
        }

        public boolean contains(BigDecimal value) {
            // A max of zero or less means no upper bound, so every amount fits; otherwise the
            // bound is inclusive.
            if (BigDecimal.ZERO.compareTo(max) >= 0) return true;
            return value.compareTo(max) <= 0;
        }

        public boolean containsReverse(BigDecimal value) {
            if (BigDecimal.ZERO.compareTo(max) >= 0) return true;
            // Scales the bound by the factor before comparing: max 1000 with factor 0.0125 accepts
            // amounts up to 12.5.
            return value.compareTo(max.multiply(this.value)) <= 0;
        }

        public BigDecimal getValue() {
            return value;
        }
    }
}
