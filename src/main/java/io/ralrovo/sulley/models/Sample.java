/*
 * Interface for samples, which expose only the date they were taken.
 */
package io.ralrovo.sulley.models;

import java.util.Date;

public interface Sample {
    Date getDate();
}
