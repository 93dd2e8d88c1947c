/*
 * Carries a shorter form of a group, with the same name, descr, logoUrl, memberCount and attribute
 * fields as GroupInfo plus an int status and a long ver. It has no id, notice or memberData. It is
 * a plain bean with getters and setters only.
 */
package com.evnelia.huapipi.group;

import java.util.List;

public class GroupSummary {

    //groupno (圈子编号)
    //name (圈子名称)
    //memberCount (成员数目)
    //descr (圈子描述)
    //logoUrl (圈子图标)
    //attribute (属性)
    //ver
    //status

    private String descr;
    private int groupno;
    private String logoUrl;
    private String name;
    private int memberCount;
    /**
     * status is a raw int; this class gives no meaning to its values and does no range check.
     */
    private int status;
    /**
     * ver is a long, wider than the int fields beside it, and it reads as 0 when setVer is never
     * called.
     */
    private long ver;
    /**
     * attribute keeps the list reference handed to setAttribute and is null until then.
     */
    private List<String> attribute;

    public List<String> getAttribute() {
        return attribute;
    }

    public String getDescr() {
        return descr;
    }

    public int getGroupno() {
        return groupno;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public long getVer() {
        return ver;
    }

    public void setAttribute(List<String> attribute) {
        this.attribute = attribute;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setGroupno(int groupno) {
        this.groupno = groupno;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVer(long ver) {
        this.ver = ver;
    }
}
