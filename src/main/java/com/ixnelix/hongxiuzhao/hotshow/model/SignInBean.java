/*
 * Reply to a sign-in query that adds whether the user has signed in today to the inherited Result
 * and Description, all printed by toString.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

public class SignInBean extends ResponseMessage {

    boolean IsSignToday;

    public boolean isSignToday() {
        return IsSignToday;
    }

    public void setSignToday(boolean signToday) {
        IsSignToday = signToday;
    }

    @Override public String toString() {
        return "Result = " + Result + ", Description = '" + Description
                + ", IsSignToday = " + IsSignToday;
    }
}
