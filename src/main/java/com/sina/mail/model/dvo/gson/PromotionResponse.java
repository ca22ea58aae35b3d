/*
 * Models a promotion payload as four optional parts: sda slots that each list weighted candidate
 * entries, banner items, display items and a biz flag block. Each part is a nested static class
 * with plain getters and setters and no logic, so a part missing from the source data stays null
 * for lists and objects and takes the Java default for primitives. Only Banner and PlistBean
 * override toString, and only DisplayBean is Serializable.
 */
package com.sina.mail.model.dvo.gson;

import java.io.Serializable;
import java.util.List;

public class PromotionResponse {

    /**
     * Null when unset; getters return the list itself, so callers should check for null, and
     * changes made through the returned list reach this object.
     */
    private List<SdaBean> sda;
    private List<Banner> banner;
    private List<DisplayBean> display;
    /**
     * May be null even when the lists are present, so reading biz.isOpenAttachmentAdPage() needs a
     * null check first.
     */
    private Biz biz;

    public List<Banner> getBanner() {
        return banner;
    }

    public List<SdaBean> getSda() {
        return sda;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public void setSda(List<SdaBean> sda) {
        this.sda = sda;
    }

    public void setDisplay(List<DisplayBean> display) {
        this.display = display;
    }

    public List<DisplayBean> getDisplay() {
        return display;
    }

    public Biz getBiz() {
        return biz;
    }

    public void setBiz(Biz biz) {
        this.biz = biz;
    }

    /**
     * Holds one switch; as a primitive boolean it reads false when never set.
     */
    public static class Biz {
        private boolean openAttachmentAdPage;

        public boolean isOpenAttachmentAdPage() {
            return openAttachmentAdPage;
        }

        public void setOpenAttachmentAdPage(boolean openAttachmentAdPage) {
            this.openAttachmentAdPage = openAttachmentAdPage;
        }
    }

    /**
     * Describes one display item; implementing Serializable lets instances be written with Java
     * serialization, which works here because every field is a primitive or a String.
     */
    public static class DisplayBean implements Serializable {
        private int frame;
        /**
         * Kept as a raw String; nothing in this class parses or compares the online and offline
         * times.
         */
        private String offline_time;
        private String label;
        /**
         * Primitive ints such as id, frame and position read 0 when never set, so zero cannot be
         * told apart from absent.
         */
        private int id;
        private String online_time;
        private String link;
        private String image_type;
        private int position;
        private String image;
        /**
         * A primitive boolean, so it reads false unless the data sets it true.
         */
        private boolean auth;
        public void setFrame(int frame) {
            this.frame = frame;
        }

        public int getFrame() {
            return frame;
        }

        public void setOffline_time(String offline_time) {
            this.offline_time = offline_time;
        }

        public String getOffline_time() {
            return offline_time;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setOnline_time(String online_time) {
            this.online_time = online_time;
        }

        public String getOnline_time() {
            return online_time;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getLink() {
            return link;
        }

        public void setImage_type(String image_type) {
            this.image_type = image_type;
        }

        public String getImage_type() {
            return image_type;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getImage() {
            return image;
        }

        public void setAuth(boolean auth) {
            this.auth = auth;
        }

        public boolean isAuth() {
            return auth;
        }

    }

    /**
     * One banner entry; unlike DisplayBean it is not Serializable, and its ints also default to 0
     * when unset.
     */
    public static class Banner {

        private int id;
        private String img;
        private String img_url;
        private String url;
        private int rule;
        private int status;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getUrl() {
            return url;
        }

        public int getRule() {
            return rule;
        }

        public int getStatus() {
            return status;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setRule(int rule) {
            this.rule = rule;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Lists every field in declaration order and quotes the strings, e.g. Banner{id=1,
         * img='a', img_url='b', url='c', rule=0, status=2}; a null string shows as 'null'.
         */
        @Override
        public String toString() {
            return "Banner{" +
                    "id=" + id +
                    ", img='" + img + '\'' +
                    ", img_url='" + img_url + '\'' +
                    ", url='" + url + '\'' +
                    ", rule=" + rule +
                    ", status=" + status +
                    '}';
        }
    }

    /**
     * One slot: pos names the slot and plist lists the candidate entries for it; plist stays null
     * when unset.
     */
    public static class SdaBean {
        /**
         * pos : st
         * plist : [{"pid":"3006","weight":100,"type":6,"ps":"banner_magic","ps_dark":"banner_magic"},{"pid":"3006","weight":100,"type":1,"ps":"banner_magic_1","ps_dark":"banner_magic_dark"}]
         */

        private String pos;
        /**
         * Each PlistBean here is a separate candidate for the slot named by pos; this class does
         * not pick among them or use weight.
         */
        private List<PlistBean> plist;

        public String getPos() {
            return pos;
        }

        public List<PlistBean> getPlist() {
            return plist;
        }

        public void setPos(String pos) {
            this.pos = pos;
        }

        public void setPlist(List<PlistBean> plist) {
            this.plist = plist;
        }

        /**
         * One candidate entry; weight and type are primitive ints that read 0 when missing, while
         * pid, ps and ps_dark stay null.
         */
        public static class PlistBean {
            /**
             * pid : 3006
             * weight : 100
             * type : 6
             * ps : banner_magic
             * ps_dark : banner_magic
             */

            private String pid;
            private int weight;
            private int type;
            private String ps;
            private String ps_dark;

            public String getPid() {
                return pid;
            }

            public int getWeight() {
                return weight;
            }

            public int getType() {
                return type;
            }

            public String getPs() {
                return ps;
            }

            public String getPs_dark() {
                return ps_dark;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setWeight(int weight) {
                this.weight = weight;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setPs(String ps) {
                this.ps = ps;
            }

            public void setPs_dark(String ps_dark) {
                this.ps_dark = ps_dark;
            }

            @Override
            public String toString() {
                return "PlistBean{" +
                        "pid='" + pid + '\'' +
                        ", weight=" + weight +
                        ", type=" + type +
                        "" + ps + '\'' +
                        ", ps_dark='" + ps_dark +
                        "";
            }
        }
    }
}
