/*
 * Reply to a Taobao binding request, adding an int RelationId to the inherited Result and
 * Description; toString prints all three.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

public class TaoBaoBindResultBean extends ResponseMessage {

    int RelationId;


    public int getRelationId() {
        return RelationId;
    }

    public void setRelationId(int relationId) {
        RelationId = relationId;
    }

    @Override public String toString() {
        return "Result = " + Result + ", Description = '" + Description
                + ", RelationId = " + RelationId;
    }
}
