/*
 * Holds a member's profile: int ids and relation ids, level, balance and rabbit count, phone and
 * email, social account strings, avatar, nickname, gender, city and birth text, a watch permission
 * flag, and the referrer's id and nickname. It is Serializable and exposes each field through a
 * plain getter and setter. toString lists every field except RefNickname, for logging.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

import java.io.Serializable;

/**
 * Java serialization derives this class's stream id from its shape, so adding, removing or
 * retyping a field makes earlier serialized copies unreadable.
 */
public class MemberInfo implements Serializable{

    int MemberID;
    int RefUID;
    String Phone;
    String Email;
    String Avatar;
    String Nickname;
    String Gender;
    /**
     * Read through the is-prefixed getter; false when unset.
     */
    boolean AllowWatch;
    int Level;
    /**
     * Balance and Rabbit are whole ints; this class applies no unit or scaling to them.
     */
    int Balance;
    int Rabbit;
    String City;
    String Birth;
    String AccountWechat;
    String AccountQQ;
    String AccountTaobao;
    /**
     * TotalPromotion is a string while TotalOther is an int, so the two totals can't be added
     * without parsing the first.
     */
    String TotalPromotion;
    int TotalOther;
    int RelationID;
    int SpecialID;

    /**
     * Settable and serialized like the other fields, but left out of toString.
     */
    String RefNickname;

    public String getRefNickname() {
        return RefNickname;
    }

    public void setRefNickname(String RefNickname) {
        this.RefNickname = RefNickname;
    }

    public int getMemberID() {
        return MemberID;
    }

    public void setMemberID(int MemberID) {
        this.MemberID = MemberID;
    }

    public int getRefUID() {
        return RefUID;
    }

    public void setRefUID(int RefUID) {
        this.RefUID = RefUID;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String Nickname) {
        this.Nickname = Nickname;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public boolean isAllowWatch() {
        return AllowWatch;
    }

    public void setAllowWatch(boolean AllowWatch) {
        this.AllowWatch = AllowWatch;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int Level) {
        this.Level = Level;
    }

    public int getBalance() {
        return Balance;
    }

    public void setBalance(int Balance) {
        this.Balance = Balance;
    }

    public int getRabbit() {
        return Rabbit;
    }

    public void setRabbit(int Rabbit) {
        this.Rabbit = Rabbit;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getBirth() {
        return Birth;
    }

    public void setBirth(String Birth) {
        this.Birth = Birth;
    }

    public String getAccountWechat() {
        return AccountWechat;
    }

    public void setAccountWechat(String AccountWechat) {
        this.AccountWechat = AccountWechat;
    }

    public String getAccountQQ() {
        return AccountQQ;
    }

    public void setAccountQQ(String AccountQQ) {
        this.AccountQQ = AccountQQ;
    }

    public String getAccountTaobao() {
        return AccountTaobao;
    }

    public void setAccountTaobao(String AccountTaobao) {
        this.AccountTaobao = AccountTaobao;
    }

    public String getTotalPromotion() {
        return TotalPromotion;
    }

    public void setTotalPromotion(String TotalPromotion) {
        this.TotalPromotion = TotalPromotion;
    }

    public int getTotalOther() {
        return TotalOther;
    }

    public void setTotalOther(int TotalOther) {
        this.TotalOther = TotalOther;
    }

    public int getRelationID() {
        return RelationID;
    }

    public void setRelationID(int RelationID) {
        this.RelationID = RelationID;
    }

    public int getSpecialID() {
        return SpecialID;
    }

    public void setSpecialID(int SpecialID) {
        this.SpecialID = SpecialID;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not. For example, a null nickname
        // prints as Nickname='null' and an unset Level as Level=0.
        return "MemberInfo{" +
                "MemberID=" + MemberID +
                ", RefUID=" + RefUID +
                ", Phone='" + Phone + '\'' +
                ", Email='" + Email + '\'' +
                ", Avatar='" + Avatar + '\'' +
                ", Nickname='" + Nickname + '\'' +
                ", Gender='" + Gender + '\'' +
                ", AllowWatch=" + AllowWatch +
                ", Level=" + Level +
                ", Balance=" + Balance +
                ", Rabbit=" + Rabbit +
                ", City='" + City + '\'' +
                ", Birth='" + Birth + '\'' +
                ", AccountWechat='" + AccountWechat + '\'' +
                ", AccountQQ='" + AccountQQ + '\'' +
                ", AccountTaobao='" + AccountTaobao + '\'' +
                ", TotalPromotion='" + TotalPromotion + '\'' +
                ", TotalOther=" + TotalOther +
                ", RelationID=" + RelationID +
                ", SpecialID=" + SpecialID +
                '}';
    }
}
