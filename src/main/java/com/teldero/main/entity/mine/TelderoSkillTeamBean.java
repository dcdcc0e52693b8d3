/*
 * Holds a service team's contact phone, group name, open status and group, as strings with getters
 * only. These are the same four field names that each order entry in TelderoMyOrderEntity carries.
 */
package com.teldero.main.entity.mine;

import java.io.Serializable;

public class TelderoSkillTeamBean implements Serializable {
    private String kf_mobile;
    private String merchGroupName;
    private String open_status;
    private String skillGroup;

    public String getKf_mobile() {
        return kf_mobile;
    }

    public String getMerchGroupName() {
        return merchGroupName;
    }

    public String getOpen_status() {
        return open_status;
    }

    public String getSkillGroup() {
        return skillGroup;
    }
}
