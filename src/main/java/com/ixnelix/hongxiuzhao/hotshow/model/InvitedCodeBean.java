/*
 * Reply carrying a RefUID number, Phone and AccountWx strings and an IsNewMember flag, on top of
 * the inherited Result and Description.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

public class InvitedCodeBean extends ResponseMessage{


    /**
     * RefUID : 2
     * Result : 0
     * Description : 获取邀请人信息成功

     */

    private int RefUID;
    private String Phone;
    private String AccountWx;
    private boolean IsNewMember;

    /**
     * The four overrides assign and return the inherited fields directly, adding no behaviour.
     */
    @Override
    public void setResult(int Result) {
        this.Result = Result;
    }

    @Override
    public int getResult() {
        return Result;
    }

    @Override
    public void setDescription(String Description) {
        this.Description = Description;
    }

    @Override
    public String getDescription() {
        return Description;
    }

    public void setRefUID(int RefUID) {
        this.RefUID = RefUID;
    }

    public int getRefUID() {
        return RefUID;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getPhone() {
        return Phone;
    }

    public void setAccountWx(String AccountWx) {
        this.AccountWx = AccountWx;
    }

    public String getAccountWx() {
        return AccountWx;
    }

    public void setIsNewMember(boolean IsNewMember) {
        this.IsNewMember = IsNewMember;
    }

    /**
     * Uses a get prefix for a boolean, where MemberInfo uses isAllowWatch. The flag is false when
     * unset.
     */
    public boolean getIsNewMember() {
        return IsNewMember;
    }

}
