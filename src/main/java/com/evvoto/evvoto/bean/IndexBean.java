/*
 * Server answer for a list of notes: a code, a message, and a data object with the total count and
 * one page of notes. ListBean is Serializable so that a note can travel in an intent extra, as
 * PreviewActivity does when it opens the editor. ListBean is also the payload that PreviewActivity
 * receives from the bus after an edit.
 */
package com.evvoto.evvoto.bean;

import java.io.Serializable;
import java.util.List;

public class IndexBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** The number of all notes, not of this page. */
        private int count;
        /**
         * Holds only the requested page, so its size can be below count. For example, if pages
         * held 10 notes, 25 notes would give a count of 25 and a last list of 5.
         */
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Serializable so that notes can be passed between screens as intent extras. All its
         * fields are ints or Strings, which keeps that working.
         */
        public static class ListBean implements Serializable {
            /**
             * Server id of the note, the only value PreviewActivity sends to delete it.
             */
            private int id;
            private int uid;
            private String content;
            /** Comma-separated image URLs. */
            private String pic;
            private String hex_color;
            /** 1 everyone can see it, 0 only its author. */
            private int is_open;
            /**
             * Shown as received, as text, with no parsing.
             */
            private String ctime;
            /** 1 pinned, 0 not. */
            private int sort;
            private String nickName;
            private String headImgUrl;

            /**
             * Builds a note from the four editable fields only. id, uid, ctime, sort and the
             * author fields keep their defaults (0 or null), which is why PreviewActivity copies
             * just these four into the note it shows.
             */
            public ListBean(String content, String pic, String hex_color, int is_open) {
                this.content = content;
                this.pic = pic;
                this.hex_color = hex_color;
                this.is_open = is_open;
            }

            public int getId() {
                return id;
            }

            public int getUid() {
                return uid;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getHex_color() {
                return hex_color;
            }

            public void setHex_color(String hex_color) {
                this.hex_color = hex_color;
            }

            public int getIs_open() {
                return is_open;
            }

            public void setIs_open(int is_open) {
                this.is_open = is_open;
            }

            public String getCtime() {
                return ctime;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }
        }
    }
}
