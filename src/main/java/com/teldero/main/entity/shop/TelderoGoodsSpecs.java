/*
 * Holds a goods item's specifications reply. Reading goes getData, getInfo, then getSpecs for the
 * spec groups and their items, or getOptions for the option rows. Gson fills msgX from the JSON
 * key "msg". Values are strings, except groupsprice, which is a string array. getStockInt turns
 * the stock string into an int and falls back to 0 whenever parsing fails.
 */
package com.teldero.main.entity.shop;

import com.google.gson.annotations.SerializedName;
import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.List;

public class TelderoGoodsSpecs extends TelderoBaseBean {
    /**
     * Stays null unless filled from outside, since there is no setter.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private DataBean.InfoBean info;
        private int code;
        /**
         * Gson maps the JSON key "msg" onto msgX, so the Java name and the key differ.
         */
        @SerializedName("msg")
        private String msgX;

        public DataBean.InfoBean getInfo() {
            return info;
        }

        public int getCode() {
            return code;
        }

        public String getMsgX() {
            return msgX;
        }

        public static class InfoBean implements Serializable {
            /**
             * The spec groups, each with a title and a list of items.
             */
            private List<DataBean.InfoBean.Specs> specs;
            /**
             * The option rows; each row holds its own stock, prices and thumbnail.
             */
            private List<DataBean.InfoBean.Options> options;

            public List<DataBean.InfoBean.Specs> getSpecs() {
                return specs;
            }

            public List<DataBean.InfoBean.Options> getOptions() {
                return options;
            }

            /**
             * One option row. specs is a single string here, while the spec groups in InfoBean are
             * lists, so matching a row to the chosen items is up to the caller.
             */
            public static class Options implements Serializable {
                private String specs;
                /**
                 * Kept as a string; getStockInt gives the numeric form.
                 */
                private String stock;
                private String thumb;
                private String id;
                private String marketprice;
                /**
                 * An array rather than a list, and null when not filled.
                 */
                private String[] groupsprice;
                private String groupstock;

                public String getSpecs() {
                    return specs;
                }

                public String getStock() {
                    return stock;
                }

                /**
                 * Integer.parseInt accepts only an optional sign followed by digits, and it throws
                 * NumberFormatException for null as well. So "12" gives 12, "-3" gives -3 and "+3"
                 * gives 3. "12.0", " 5", "" and null all give 0, and so does "3000000000", which
                 * is larger than Integer.MAX_VALUE. A stock of 0 therefore can't be told apart
                 * from a missing or malformed value.
                 */
                public int getStockInt() {
                    try {
                        return Integer.parseInt(stock);
                    } catch (NumberFormatException e) {
                        // Treats any unparsable stock as zero instead of passing the exception on.
                        return 0;
                    }
                }

                public String getThumb() {
                    return thumb;
                }

                public String getId() {
                    return id;
                }

                public String getMarketprice() {
                    return marketprice;
                }

                public String[] getGroupsprice() {
                    return groupsprice;
                }

                public String getGroupstock() {
                    return groupstock;
                }
            }

            /**
             * One spec group, with a title and the items that can be chosen in it.
             */
            public static class Specs implements Serializable {
                private String title;
                private List<DataBean.InfoBean.Specs.Item> items;

                public String getTitle() {
                    return title;
                }

                public List<DataBean.InfoBean.Specs.Item> getItems() {
                    return items;
                }

                /**
                 * One choice in a spec group, with an id, a title and a thumbnail.
                 */
                public static class Item implements Serializable {
                    private String id;
                    private String title;
                    private String thumb;

                    public String getId() {
                        return id;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getThumb() {
                        return thumb;
                    }
                }
            }
        }
    }
}
