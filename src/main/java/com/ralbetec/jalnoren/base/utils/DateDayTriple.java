/*
 * Stores a year, a month and a last day as ints and serves them as the left, middle and right
 * values of a commons-lang3 Triple. Each value is boxed when it is read.
 */
package com.ralbetec.jalnoren.base.utils;

import org.apache.commons.lang3.tuple.Triple;

class DateDayTriple extends Triple<Integer, Integer, Integer> {

    final int year;
    final int month;
    final int lastDay;

    @Override
    public Integer getLeft() {
        return year;
    }

    @Override
    public Integer getMiddle() {
        return month;
    }

    @Override
    public Integer getRight() {
        return lastDay;
    }

    /**
     * Performs no range checks, so any ints are stored exactly as given.
     */
    DateDayTriple(int year, int month, int lastDay) {
        this.year = year;
        this.month = month;
        this.lastDay = lastDay;
    }

}
