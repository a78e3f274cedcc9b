/*
 * Pairs a time string with an impact value string; two instances are equal only when both strings
 * match.
 */
package com.almero.humiditrak.ui.custom;

public class ImpactRowValues {
    public String time;
    public String impactGs;

    public ImpactRowValues(String time, String gs) {
        this.time = time;
        this.impactGs = gs;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ImpactRowValues) {
            ImpactRowValues dataValues = (ImpactRowValues) o;

            if ((time.equals(dataValues.time)) && (impactGs.equals(dataValues.impactGs))) {
                return true;
            }
        }

        return false;
    }

}
