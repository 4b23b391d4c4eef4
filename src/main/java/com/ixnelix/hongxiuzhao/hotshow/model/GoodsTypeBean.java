/*
 * Reply listing goods categories, each an int Id and a Name, on top of the inherited Result and
 * Description. toString joins the category names for display.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

import java.util.List;

public class GoodsTypeBean extends ResponseMessage{

    List<Type> Types ;

    public List<Type> getTypes() {
        return Types;
    }

    public void setTypes(List<Type> types) {
        Types = types;
    }

    public static class Type {
        int Id;
        String Name;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getName() {

            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        // Each name is followed by " | ", so types A and B print as "A | B | ". Types must be
        // non-null here, because size() is called on it directly.
        for (int i = 0;i<Types.size();i++){
            buffer.append(Types.get(i).Name);
            buffer.append(" | ");
        }
        String s  = buffer.toString();
        return "Result = "+Result+", Description = '"+Description+", Item = "+s;
    }
}
