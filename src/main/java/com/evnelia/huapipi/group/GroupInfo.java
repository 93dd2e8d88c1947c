/*
 * Describes a single group as a mutable bean that matches the field list in the comment below,
 * with one getter and one setter per field and no logic. Compared with GroupSummary, it has a
 * String id beside the int groupno and adds notice and memberData, but it has no status or ver
 * field.
 */
package com.evnelia.huapipi.group;

import java.util.List;

public class GroupInfo {
    //id (圈子ID)
    //groupno (圈子编号)
    //name (圈子名称)
    //descr (圈子描述)
    //memberCount (成员数)
    //logoUrl (圈子图标)
    //notice (圈子公告)
    //memberData
    //attribute (属性)

    private String id;
    /**
     * groupno is an int while id is a String, so one cannot be assigned to the other without a
     * conversion.
     */
    private int groupno;
    private String name;
    private String descr;
    /**
     * memberCount is a stored number set independently of memberData; nothing here keeps it equal
     * to memberData.size().
     */
    private int memberCount;
    private String logoUrl;
    private String notice;
    /**
     * Both lists are plain List<String> references kept exactly as passed to their setters, and
     * they are null when never set.
     */
    private List<String> memberData;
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

    public String getId() {
        return id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public List<String> getMemberData() {
        return memberData;
    }

    public String getName() {
        return name;
    }

    public String getNotice() {
        return notice;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setMemberData(List<String> memberData) {
        this.memberData = memberData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
