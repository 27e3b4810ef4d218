/*
 * Defines the per-unit prices for light, moderate and serious damage, and totals them as count
 * times price for each level; with prices 5/10/20, counts 2/1/0 give 20.
 */
package com.renrevex.order_module.compensate.config.price;

public abstract class CompensatePrice {

    abstract double getLigthPirce();

    abstract double getMiddlePirce();

    abstract double getSeriousPirce();

    public double calculateTotalPrice(int lightNum, int middleNum, int seriousNum) {
        return lightNum * getLigthPirce() + middleNum * getMiddlePirce() + seriousNum * getSeriousPirce();
    }
}
