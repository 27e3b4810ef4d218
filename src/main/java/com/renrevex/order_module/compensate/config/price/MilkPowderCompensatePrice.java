/*
 * Milk-powder unit prices of 5, 15 and 30 per damage level; counts 1/1/1 total 50.
 */
package com.renrevex.order_module.compensate.config.price;

public class MilkPowderCompensatePrice extends CompensatePrice {
    @Override
    public double getLigthPirce() {
        return 5;
    }

    @Override
    public double getMiddlePirce() {
        return 15;
    }

    @Override
    public double getSeriousPirce() {
        return 30;
    }
}
