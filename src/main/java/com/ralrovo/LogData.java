package com.ralrovo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * This is a logging window that is either open-ended (alwaysLog) or ends at dateToStopLogging. It
 * is serialized both by Gson names and by Java serialization.
 */
public class LogData implements Serializable {

    /**
     * The serializable id for data persistence
     */
    private static final long serialVersionUID = 0x10000000;

    /**
     * The log expiration date
     */
    @SerializedName("dateToStopLogging")
    private Date dateToStopLogging;

    /**
     * Whether the logs should always be collected or not. Defaults to false.
     */
    @SerializedName("alwaysLog")
    private boolean alwayslog = false;



    /***************************************************************************
     *
     *              PUBLIC CLASS METHODS
     *
     **************************************************************************/
    /**
     * Varifies if the logging has completed
     * @return
     */
    public boolean didTimeExpire() {
        // alwaysLog overrides the date entirely, so a null or past date does not end logging.
        if(alwayslog) {
            return false;
        }

        // With no stop date and alwaysLog off, the window counts as already expired.
        if(getDateToStopLogging() == null) {
            return true;
        }

        // If the logging time is in the past, we need to stop.
        Date now = new Date();

        // The check is strict, so logging still counts as running at the exact stop instant.
        if (getDateToStopLogging().compareTo(now) < 0) {
            return true;
        }

        return false;
    }


    /**
     * Returns the date for the log to stop collecting logs
     * @return
     */
    public Date getDateToStopLogging() {
        return dateToStopLogging;
    }



    /***************************************************************************
     *
     *              PUBLIC SETTERS & ACCESSORS
     *
     **************************************************************************/

    /**
     * Always collects logs regardless of log expiration date. Defaults to false.
     * @param alwayslog - true or false
     */
    public void setAlwaysLog(boolean alwayslog) {
        this.alwayslog = alwayslog;
    }

    /**
     * Sets the date to stop collecting logs.
     * @param dateToStopLogging
     */
    public void setDateToStopLogging(Date dateToStopLogging) {
        this.dateToStopLogging = dateToStopLogging;
    }

    /**
     * Sets the date to stop collecting logs based on the seconds past current time.
     */
    public void setDateToStopLogging(int seconds) {
        // The stop date is relative to the device clock now. A negative value of seconds gives a
        // date in the past, which counts as expired at once.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.SECOND,seconds);
        Date date = cal.getTime();
        setDateToStopLogging(date);
    }
}
