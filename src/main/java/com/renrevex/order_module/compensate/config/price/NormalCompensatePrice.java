/*
 * Normal unit prices of 5, 10 and 20 per damage level; counts 2/1/1 total 40.
 */
package com.renrevex.order_module.compensate.config.price;

public class NormalCompensatePrice extends CompensatePrice {
    @Override
    public double getLigthPirce() {
        return 5;
    }

    @Override
    public double getMiddlePirce() {
        return 10;
    }

    @Override
    public double getSeriousPirce() {
        return 20;
    }
}
