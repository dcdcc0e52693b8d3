/*
 * Read-only team summary: neednumber and number as strings, a status title, and members that reuse
 * TelderoGroupListBean.Friend.
 */
package com.teldero.main.entity.group;

import java.io.Serializable;
import java.util.List;

public class TelderoGroupTeam implements Serializable {
    private String neednumber;
    private String number;
    /**
     * The fully qualified Friend type ties this list to the listing bean's member class.
     */
    private List<com.teldero.main.entity.group.TelderoGroupListBean.Friend> groupmember;
    private String statustitle;

    public String getNeednumber() {
        return neednumber;
    }

    public String getNumber() {
        return number;
    }

    public List<com.teldero.main.entity.group.TelderoGroupListBean.Friend> getGroupmember() {
        return groupmember;
    }

    public String getStatustitle() {
        return statustitle;
    }
}
