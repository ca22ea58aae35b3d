/*
 * Holds one mail record of the kind listed in FMDeleteRecoveryResponse: an operation time and
 * type, the subject, summary and mid, and a nested FromBean with the sender's name and email. All
 * fields are plain data with getters and setters. toString joins them into one line.
 */
package com.sina.mail.model.dvo.gson;

public class FMDeleteMailBean {
    private long optime;
    private String subject;
    private String summary;
    private int optype;
    private FromBean from;

    private String mid;

    public FromBean getFrom() {
        return from;
    }

    public String getMid() {
        return mid;
    }

    public long getOptime() {
        return optime;
    }

    public int getOptype() {
        return optype;
    }

    public String getSubject() {
        return subject;
    }

    public String getSummary() {
        return summary;
    }

    public void setFrom(FromBean from) {
        this.from = from;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setOptime(long optime) {
        this.optime = optime;
    }

    public void setOptype(int optype) {
        this.optype = optype;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Declared as a static nested class, so it holds only name and email and needs no outer
     * instance.
     */
    public static class FromBean {
        private String name;
        private String email;

        public String getEmail() {
            return email;
        }

        public String getName() {
            return name;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @Override
    public String toString() {
        // The from part is printed through FromBean's toString, which FromBean does not override,
        // so it shows the default Object form rather than the name and email.
        return "FMDeleteMailBean{" +
                "optime=" + optime +
                ", subject='" + subject + '\'' +
                ", summary='" + summary + '\'' +
                ", optype=" + optype +
                ", from=" + from +
                ", mid='" + mid + '\'' +
                '}';
    }
}
