/*
 * Reply with a Main string and a list of keyword strings, on top of the Result and Description
 * inherited from ResponseMessage.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

import java.util.List;

public class HotKeywordBean extends ResponseMessage {


    /**
     * Result : 0
     * Description : 成功
     * Main : 小米公司
     * Keyword : ["小米","小米手机","华为","iPhone"]
     */

    private String Main;
    /**
     * Null until set, so a reply without keywords leaves getKeyword returning null.
     */
    private List<String> Keyword;


    /**
     * These overrides read and assign the inherited Result and Description fields directly, with
     * no extra checks.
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

    public void setMain(String Main) {
        this.Main = Main;
    }

    public String getMain() {
        return Main;
    }

    public void setKeyword(List<String> Keyword) {
        this.Keyword = Keyword;
    }

    public List<String> getKeyword() {
        return Keyword;
    }
}
