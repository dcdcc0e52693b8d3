/*
 * Models a product-detail response: DataBean wraps a message, an int code and Info, which groups
 * the Goods record, shop details, team data, comments, cart entries, promotion and thumbnail
 * arrays, and a skill object from another package. Gson fills the fields by key, and
 * @SerializedName maps the key "new", which is a Java keyword. Only setPromotions and
 * setFavoriternum let callers change parsed values. Predata sits at the top level of the outer
 * class, yet it is the element type of the predata list in Goods.
 */
package com.teldero.main.entity.shop;

import com.google.gson.annotations.SerializedName;
import com.teldero.main.entity.base.TelderoBaseBean;
import java.io.Serializable;
import java.util.List;

public class TelderoShopDetails extends TelderoBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Same wrapper shape as the other response beans here: code and msg describe the outcome and
     * info carries the payload, which is null if its key is absent.
     */
    public static class DataBean implements Serializable {
        private String msg;
        private DataBean.Info info;
        private int code;

        public String getMsg() {
            return msg;
        }

        public DataBean.Info getInfo() {
            return info;
        }

        public int getCode() {
            return code;
        }

        /**
         * Holds the page payload; collections may be null when their keys are missing, and only
         * comment has a helper, isCommentEmpty, that guards against that.
         */
        public static class Info implements Serializable {
            private DataBean.Info.Goods goods;
            private String is_cart;
            /**
             * Typed with a class from the mine package, so its fields and parsing follow that
             * class, not anything declared here.
             */
            private com.teldero.main.entity.mine.TelderoSkillTeamBean skill;
            private DataBean.Info.ShopDetail shopdetail;
            /**
             * The getters return these arrays directly, so a caller that writes into a returned
             * array changes this object's contents.
             */
            private String[] promotions;
            /**
             * Each element is a Car, which declares no fields, so parsed entries keep no data and
             * only the list's presence and size carry information.
             */
            private List<DataBean.Info.Car> cart;
            private String cart_desc;
            /**
             * Elements come from the evaluate package's content class; isCommentEmpty gives a
             * null-safe emptiness test.
             */
            private List<com.teldero.main.entity.evaluate.TelderoEvaluateContent> comment;
            /**
             * A total count kept as text and separate from the list, so it can differ from how
             * many comments were actually sent.
             */
            private String commenttotal;
            private String[] thumbs;
            /**
             * Null unless the response includes team data, so callers must check it before reading
             * members.
             */
            private DataBean.Info.Teaminfo teaminfo;

            public DataBean.Info.Goods getGoods() {
                return goods;
            }

            public String getIs_cart() {
                return is_cart;
            }

            public com.teldero.main.entity.mine.TelderoSkillTeamBean getSkill() {
                return skill;
            }

            public DataBean.Info.ShopDetail getShopdetail() {
                return shopdetail;
            }

            public String[] getPromotions() {
                return promotions;
            }

            public List<DataBean.Info.Car> getCart() {
                return cart;
            }

            public String getCart_desc() {
                return cart_desc;
            }

            public List<com.teldero.main.entity.evaluate.TelderoEvaluateContent> getComment() {
                return comment;
            }

            public String getCommenttotal() {
                return commenttotal;
            }

            public String[] getThumbs() {
                return thumbs;
            }

            public DataBean.Info.Teaminfo getTeaminfo() {
                return teaminfo;
            }

            /**
             * True when comment is null or has no elements; for example, a response without the
             * key and one with [] both give true, so callers can skip the comment section without
             * their own null check.
             */
            public boolean isCommentEmpty() {
                return comment == null || comment.isEmpty();
            }

            /**
             * Replaces the whole array; passing null makes getPromotions return null afterwards.
             */
            public void setPromotions(String[] promotions) {
                this.promotions = promotions;
            }

            /**
             * Declares no fields, so deserialized entries hold nothing.
             */
            public static class Car implements Serializable {
            }

            /**
             * Mostly strings, so prices, counts and flags need parsing by the caller; the int and
             * long fields default to 0 when their keys are missing.
             */
            public static class Goods implements Serializable {
                private String presellstatus;
                private String commentlevel;
                private String favoriternum;
                private String commentnum;
                private String dispatchprice;
                /**
                 * One of the few primitive fields, so a missing key reads as 0, the same as a real
                 * zero.
                 */
                private int goods_total;
                private String thumb;
                private String marketprice;
                private String videourl;
                private String vip_price;
                private String[] groupsnum;
                private String title;
                private String[] allprice;
                private String deduction_price;
                private String groupstock;
                private String issendfree;
                private String merchid;
                private String ship_address;
                private String subtitle;
                /**
                 * etime, ntime and stime are longs, so they can hold values beyond int range; a
                 * missing one reads as 0.
                 */
                private long etime;
                private String id;
                private String message;
                private long ntime;
                private String productprice;
                private String sales;
                private long stime;
                private String wantbuy;
                /**
                 * groups_goodsid, groupsminprice, groupsprice and isgroups are strings, so a flag
                 * like isgroups is tested by text comparison.
                 */
                private String groups_goodsid;
                private String groupsminprice;
                private String groupsprice;
                private String groupstext;
                private String isgroups;
                private String ishost;
                /**
                 * Uses the top-level Predata class declared at the end of the outer class, not a
                 * class nested in Goods.
                 */
                private List<Predata> predata;
                private String share_title;
                private int total;
                private String buycount;
                private String share_des;
                private String descurl;
                /**
                 * An int flag, so it is compared numerically; a missing key gives 0.
                 */
                private int isFavorite;
                private String area;
                private String share_icon;
                private String goodsdesc;
                private String share_url;
                private String ctype;

                public String getCtype() {
                    return ctype;
                }

                public String getPresellstatus() {
                    return presellstatus;
                }

                public String getCommentlevel() {
                    return commentlevel;
                }

                public String getFavoriternum() {
                    return favoriternum;
                }

                public String getCommentnum() {
                    return commentnum;
                }

                public String getDispatchprice() {
                    return dispatchprice;
                }

                public int getGoods_total() {
                    return goods_total;
                }

                public String getThumb() {
                    return thumb;
                }

                public String getMarketprice() {
                    return marketprice;
                }

                public String getVideourl() {
                    return videourl;
                }

                public String getVip_price() {
                    return vip_price;
                }

                public String[] getGroupsnum() {
                    return groupsnum;
                }

                public String getTitle() {
                    return title;
                }

                public String[] getAllprice() {
                    return allprice;
                }

                public String getDeduction_price() {
                    return deduction_price;
                }

                public String getGroupstock() {
                    return groupstock;
                }

                public String getIssendfree() {
                    return issendfree;
                }

                public String getMerchid() {
                    return merchid;
                }

                public String getShip_address() {
                    return ship_address;
                }

                public String getSubtitle() {
                    return subtitle;
                }

                public long getEtime() {
                    return etime;
                }

                public String getId() {
                    return id;
                }

                public String getMessage() {
                    return message;
                }

                public long getNtime() {
                    return ntime;
                }

                public String getProductprice() {
                    return productprice;
                }

                public String getSales() {
                    return sales;
                }

                public long getStime() {
                    return stime;
                }

                public String getWantbuy() {
                    return wantbuy;
                }

                public String getGroups_goodsid() {
                    return groups_goodsid;
                }

                public String getGroupsminprice() {
                    return groupsminprice;
                }

                public String getGroupsprice() {
                    return groupsprice;
                }

                public String getGroupstext() {
                    return groupstext;
                }

                public String getIsgroups() {
                    return isgroups;
                }

                public String getIshost() {
                    return ishost;
                }

                public List<Predata> getPredata() {
                    return predata;
                }

                /**
                 * The only setter in Goods, so favoriternum is the one Goods value that can differ
                 * from what the server sent, for example after a local update.
                 */
                public void setFavoriternum(String favoriternum) {
                    this.favoriternum = favoriternum;
                }

                public String getShare_title() {
                    return share_title;
                }

                public int getTotal() {
                    return total;
                }

                public String getBuycount() {
                    return buycount;
                }

                public String getShare_des() {
                    return share_des;
                }

                public String getDescurl() {
                    return descurl;
                }

                public int getIsFavorite() {
                    return isFavorite;
                }

                public String getArea() {
                    return area;
                }

                public String getShare_icon() {
                    return share_icon;
                }

                public String getGoodsdesc() {
                    return goodsdesc;
                }

                public String getShare_url() {
                    return share_url;
                }
            }

            /**
             * Shop fields are strings, and the tag list may be null when its key is missing.
             */
            public static class ShopDetail implements Serializable {
                private String logo;
                private String shopname;
                private String shopid;
                private String all;
                private String discount;
                /**
                 * Java forbids a field named new, so the field is newX and this annotation binds
                 * it to the "new" key; getNewX reads it.
                 */
                @SerializedName("new")
                private String newX;
                private List<DataBean.Info.ShopDetail.Taglist> taglist;

                public String getLogo() {
                    return logo;
                }

                public String getShopname() {
                    return shopname;
                }

                public String getShopid() {
                    return shopid;
                }

                public String getAll() {
                    return all;
                }

                public String getDiscount() {
                    return discount;
                }

                public String getNewX() {
                    return newX;
                }

                public List<DataBean.Info.ShopDetail.Taglist> getTaglist() {
                    return taglist;
                }

                /**
                 * One tag, holding only its name.
                 */
                public static class Taglist implements Serializable {
                    private String tag_name;

                    public String getTag_name() {
                        return tag_name;
                    }
                }
            }

            /**
             * number, neednum and remaintime arrive as strings, so comparisons between them need
             * parsing first.
             */
            public static class Teaminfo implements Serializable {
                private String number;
                /**
                 * May be null or empty; the getter returns the list directly.
                 */
                private List<DataBean.Info.Teaminfo.Member> member;
                private String neednum;
                private String remaintime;

                public String getNumber() {
                    return number;
                }

                public List<DataBean.Info.Teaminfo.Member> getMember() {
                    return member;
                }

                public String getNeednum() {
                    return neednum;
                }

                public String getRemaintime() {
                    return remaintime;
                }

                /**
                 * One team member with avatar, join time, nickname and steptitle, all strings as
                 * received.
                 */
                public static class Member implements Serializable {
                    private String avatar;
                    private String jointime;
                    private String nickname;
                    private String steptitle;

                    public String getAvatar() {
                        return avatar;
                    }

                    public String getJointime() {
                        return jointime;
                    }

                    public String getNickname() {
                        return nickname;
                    }

                    public String getSteptitle() {
                        return steptitle;
                    }
                }
            }
        }
    }

    /**
     * Declared directly in the outer class rather than under DataBean.Info, which is why Goods
     * refers to it as plain Predata.
     */
    public static class Predata implements Serializable {
        private String id;
        private String thumb;
        private String title;
        private String marketprice;

        public String getId() {
            return id;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getMarketprice() {
            return marketprice;
        }
    }
}
