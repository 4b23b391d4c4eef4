/*
 * Reply listing welfare categories as Item entries, each an id and a name, with the inherited
 * Result and Description.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

import java.util.List;

public class WalfareCatBean extends ResponseMessage {

    /**
     * Null when the reply has no Types.
     */
    private List<Item> Types;

    /**
     * One category entry holding an int Id and a Name.
     */
    public static class Item {
        private int Id;
        private String Name;

        public void setId(int id) {
            this.Id = id;
        }

        public int getId() {
            return Id;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public String getName() {
            return Name;
        }
    }

    /**
     * Same behaviour as the inherited accessors; these assign and return the protected fields
     * directly.
     */
    @Override public void setResult(int result) {
        this.Result = result;
    }

    @Override public int getResult() {
        return Result;
    }

    @Override public void setDescription(String description) {
        this.Description = description;
    }

    @Override public String getDescription() {
        return Description;
    }

    public void setTypes(List<Item> types) {
        this.Types = types;
    }

    public List<Item> getTypes() {
        return Types;
    }

    /**
     * Prints the Types list under the label Item, using each entry's default Object toString since
     * Item defines none.
     */
    @Override public String toString() {
        return "WalfareCatBean{" +
                "Item=" + Types +
                ", Result=" + Result +
                ", Description='" + Description + '\'' +
                '}';
    }
}
