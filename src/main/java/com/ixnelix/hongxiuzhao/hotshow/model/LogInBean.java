/*
 * Login reply that adds a SessionKey string to the inherited Result and Description. Its overrides
 * just assign and return those inherited fields.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

public class LogInBean extends ResponseMessage {

    /**
     * Result : 0
     * Description : 登录成功
     */


    private String SessionKey;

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

    /**
     * SessionKey stays null until set, so a reply without a key leaves getSessionKey returning
     * null.
     */
    public void setSessionKey(String SessionKey) {
        this.SessionKey = SessionKey;
    }

    public String getSessionKey() {
        return SessionKey;
    }
}
