package org.renvaren.app.lib.common.model;

import java.util.Calendar;
import org.renvaren.app.lib.common.b.ExpiryPolicy;

/**
 * A trial that ends a number of days after the start or on a fixed date. Off by default.
 */
public class TrialPeriod {

    /**
     * NONE by default, so isEnabled is false and hasExpired never returns true.
     */
    private ExpiryPolicy policy = ExpiryPolicy.NONE;
    /**
     * 0 unless set; with 0 days, the trial has expired as soon as today is after start.
     */
    private int days;
    private Calendar expiryDate;
    private boolean exitOnExpiry;
    private String message;

    public TrialPeriod() {}

    public void setPolicy(ExpiryPolicy policy) {
        this.policy = policy;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setExpiryDate(Calendar expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setExitOnExpiry(boolean exitOnExpiry) {
        this.exitOnExpiry = exitOnExpiry;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isEnabled() {
        return policy != ExpiryPolicy.NONE;
    }

    /**
     * By days: today is after start plus the days. By date: today is after the expiry date.
     * Never true when the trial is off.
     */
    public boolean hasExpired(Calendar start, Calendar today) {
        if (policy == ExpiryPolicy.TIME_LIMIT_DAYS) {
            // Cloned so that the add below leaves the caller's start unchanged.
            Calendar end = (Calendar) start.clone();
            end.add(Calendar.DAY_OF_MONTH, days);
            // Strict: with 30 days, a today exactly 30 days after start has not expired, but one a
            // moment later has.
            return today.after(end);
        } else if (policy == ExpiryPolicy.EXPIRY_DATE) {
            // Without an expiry date the trial never expires.
            return (expiryDate != null && today.after(expiryDate));
        }
        return false;
    }

    public boolean isExitOnExpiry() {
        return exitOnExpiry;
    }

    public String getMessage() {
        return message;
    }
}
