/*
 * Holds one team mate entry: int MateID, Depth, Promotion, Subsidy and Partner values, nickname,
 * avatar and phone strings, and an AllowWatch flag. Each field has a plain getter and setter.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

public class MyTeamBean {


    private int MateID;
    /**
     * Stored as given; nothing here limits its range or relates it to MateID.
     */
    private int Depth;
    /**
     * Promotion, Subsidy and Partner are whole ints, unlike the string amounts in
     * MemberBenefitBean, so they can be summed directly.
     */
    private int Promotion;
    private int Subsidy;
    private int Partner;
    private String Nickname;
    private String Avatar;
    private String Phone;
    /**
     * False when unset.
     */
    private boolean AllowWatch;

    public int getMateID() {
        return MateID;
    }

    public void setMateID(int mateID) {
        this.MateID = mateID;
    }

    public int getDepth() {
        return Depth;
    }

    public void setDepth(int depth) {
        this.Depth = depth;
    }

    public int getPromotion() {
        return Promotion;
    }

    public void setPromotion(int promotion) {
        this.Promotion = promotion;
    }

    public int getSubsidy() {
        return Subsidy;
    }

    public void setSubsidy(int subsidy) {
        this.Subsidy = subsidy;
    }

    public int getPartner() {
        return Partner;
    }

    public void setPartner(int partner) {
        this.Partner = partner;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        this.Nickname = nickname;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        this.Avatar = avatar;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        this.Phone = phone;
    }

    public boolean isAllowWatch() {
        return AllowWatch;
    }

    public void setAllowWatch(boolean allowWatch) {
        this.AllowWatch = allowWatch;
    }

}
