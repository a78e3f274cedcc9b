/*
 * Base for samples that holds the timestamp given at construction and prints it as the start of
 * toString, which subclasses extend with their own fields.
 */
package io.ralrovo.sulley.models;

import java.util.Date;

abstract class AbstractSample implements Sample {
    private Date mDate;

    AbstractSample(Date date) {
        this.mDate = date;
    }

    @Override
    public Date getDate() {
        return this.mDate;
    }

    @Override
    public String toString() {
        return "Date: " + mDate;
    }
}
