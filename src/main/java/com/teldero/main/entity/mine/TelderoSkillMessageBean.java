/*
 * Holds one message of the message box as six strings, filled from outside and read through
 * getters.
 */
package com.teldero.main.entity.mine;

import java.io.Serializable;

/** One message of the user's message box: a customer-service group's message (Skill.GetSkillMessageList, Skill.GetSkillGroupMessageLog). */
public class TelderoSkillMessageBean implements Serializable {
    private String id;
    private String skillgroup;
    private String groupname;
    private String content;
    private String createtime;
    /**
     * Kept as a string, so a read check compares text, not a boolean.
     */
    private String isread;

    public String getId() {
        return id;
    }

    public String getSkillgroup() {
        return skillgroup;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getIsread() {
        return isread;
    }
}
