/*
 * Holds the state of one order as plain fields with getters and setters, and does no validation or
 * conversion of its own.
 */
package com.sina.mail.model.dvo.freemail;

public class FMOrderStatus {
    private String title;
    private String price;
    /**
     * The end time and price are kept as strings exactly as set, so any parsing or formatting is
     * left to the caller.
     */
    private String endTime;
    private boolean finish;
    /**
     * period and periodUnit are independent ints with no range check, and nothing here combines
     * them.
     */
    private int period;
    private int periodUnit;

    public String getEndTime() {
        return endTime;
    }

    public int getPeriod() {
        return period;
    }

    public int getPeriodUnit() {
        return periodUnit;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setPeriodUnit(int periodUnit) {
        this.periodUnit = periodUnit;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
