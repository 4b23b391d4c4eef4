/*
 * Describes one member level's terms. Level and NeedInvite are ints, while Scale, NeedMoney,
 * Rakeback, Allowance, Rabbit, TeamDraw and RaidDraw are all kept as strings. It has only plain
 * accessors and no inherited reply fields.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

public class MemberBenefitBean {

    /**
     Scale : 11.8
     NeedInvite : 10
     NeedMoney : 100000
     */

    private String Scale;
    /**
     * An int, so the sample value 10 is stored as a number and reads as 0 when missing.
     */
    private int NeedInvite;
    private String NeedMoney;
    private int Level;
    private String Rakeback;
    private String Allowance;
    private String Rabbit;
    private String TeamDraw;
    private String RaidDraw;

    public int getNeedInvite() {
        return NeedInvite;
    }

    public void setNeedInvite(int needInvite) {
        this.NeedInvite = needInvite;
    }

    public String getNeedMoney() {
        return NeedMoney;
    }

    public void setNeedMoney(String needMoney) {
        this.NeedMoney = needMoney;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int Level) {
        this.Level = Level;
    }

    public String getRakeback() {
        return Rakeback;
    }

    public void setRakeback(String Rakeback) {
        this.Rakeback = Rakeback;
    }

    public String getAllowance() {
        return Allowance;
    }

    public void setAllowance(String Allowance) {
        this.Allowance = Allowance;
    }

    public String getRabbit() {
        return Rabbit;
    }

    public void setRabbit(String Rabbit) {
        this.Rabbit = Rabbit;
    }

    public String getTeamDraw() {
        return TeamDraw;
    }

    public void setTeamDraw(String TeamDraw) {
        this.TeamDraw = TeamDraw;
    }

    public String getScale() {
        return Scale;
    }

    public void setScale(String scale) {
        this.Scale = scale;
    }

    public String getRaidDraw() {
        return RaidDraw;
    }

    public void setRaidDraw(String RaidDraw) {
        this.RaidDraw = RaidDraw;
    }
}
