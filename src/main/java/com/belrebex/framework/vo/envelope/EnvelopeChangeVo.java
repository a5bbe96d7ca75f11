/*
 * Bundles a list of Long values with a separate long convertValues; the constructor stores the
 * given list reference as is.
 */
package com.belrebex.framework.vo.envelope;

import java.util.List;

public class EnvelopeChangeVo {
    public List<Long> values;
    public long convertValues;

    public EnvelopeChangeVo(List<Long> values, long convertValues) {
        this.values = values;
        this.convertValues = convertValues;
    }
}
