/*
 * Holds the reply to a relation binding: a result code, a description and the relation id. It
 * declares its own Result and Description instead of extending ResponseMessage, and keeps
 * RelationId as a String.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

/**
 * 绑定关系成功之后的Bean
 *
 */

public class RelationIdBean {

    private int Result;
    private String Description;
    private String RelationId;

    public void setResult(int result) {
        this.Result = result;
    }

    public int getResult() {
        return Result;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getDescription() {
        return Description;
    }

    public void setRelationId(String relationId) {
        this.RelationId = relationId;
    }

    public String getRelationId() {
        return RelationId;
    }
}
