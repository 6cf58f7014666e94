package com.calvatro.odts.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Amount helpers.
 */
public class PriceUtil {

    /**
     * Splits an amount over the items in proportion to their weights, to the cent; the last item
     * with a weight takes what rounding leaves, so the shares add up to the amount. The result is
     * keyed by the items' keys; an empty amount, list or total weight gives an empty map.
     */
    public static <T, K> Map<K, BigDecimal> splitByWeight(BigDecimal amount, List<T> items, Function<T, K> key,
                                                          Function<T, BigDecimal> weight) {
        Map<K, BigDecimal> result = new HashMap<>();
        if (amount == null || items == null || items.isEmpty()) {
            return result;
        }
        BigDecimal totalWeight = BigDecimal.ZERO;
        for (T item : items) {
            BigDecimal w = weight.apply(item);
            if (w != null) {
                totalWeight = totalWeight.add(w);
            }
        }
        if (totalWeight.signum() == 0) {
            return result;
        }
        int last = items.size() - 1;
        while (last > 0 && weight.apply(items.get(last)) == null) {
            last--;
        }
        BigDecimal rest = amount;
        for (int i = 0; i <= last; i++) {
            T item = items.get(i);
            BigDecimal w = weight.apply(item);
            if (w == null) {
                continue;
            }
            BigDecimal share = i == last ? rest
                    : amount.multiply(w).divide(totalWeight, 2, RoundingMode.HALF_UP);
            rest = rest.subtract(share);
            result.merge(key.apply(item), share, BigDecimal::add);
        }
        return result;
    }
}
