/*
 * Models a video list response: data carries code, msg and an info block that holds the video list
 * plus endid. Values come in by direct field assignment, since the classes only expose getters.
 */
package com.teldero.main.entity.shop;

import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.List;

public class TelderoStoreVideo extends TelderoBaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private Data.InfoData info;
        private String msg;
        /**
         * A primitive int, so a response without it reads as 0 rather than null.
         */
        private int code;

        public Data.InfoData getInfo() {
            return info;
        }

        public String getMsg() {
            return msg;
        }

        public int getCode() {
            return code;
        }

        public static class InfoData implements Serializable {
            private List<Data.InfoData.Video> list;
            /**
             * Returned next to the list and only stored here; it is null when the response omits
             * it.
             */
            private String endid;

            public List<Data.InfoData.Video> getList() {
                return list;
            }

            public String getEndid() {
                return endid;
            }

            /**
             * Every property is a String, including the time text in createtimestr, so no parsing
             * or formatting happens in this class.
             */
            public static class Video implements Serializable {
                private String id;
                private String room_type;
                private String createtimestr;
                private String thumb;
                private String title;
                private String videotype;

                public String getId() {
                    return id;
                }

                public String getRoom_type() {
                    return room_type;
                }

                public String getCreatetimestr() {
                    return createtimestr;
                }

                public String getThumb() {
                    return thumb;
                }

                public String getTitle() {
                    return title;
                }

                public String getVideotype() {
                    return videotype;
                }
            }
        }
    }
}
