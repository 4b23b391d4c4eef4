/*
 * Holds a reply that adds a list of announcement items, each an int member id, a name and a
 * description, to the inherited Result and Description; toJson writes the whole object back out as
 * JSON.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

import com.google.gson.Gson;

import java.util.List;

public class AnnounceBean extends ResponseMessage {
    List<Item> Announces;

    public List<Item> getAnnounces() {
        return Announces;
    }

    public void setAnnounces(List<Item> announces) {
        Announces = announces;
    }

    public static class Item {
        int MemberId;
        String Name;
        String Desc;

        public int getMemberId() {
            return MemberId;
        }

        public void setMemberId(int memberId) {
            MemberId = memberId;
        }

        public String getName() {

            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getDesc() {
            return Desc;
        }

        public void setDesc(String desc) {
            Desc = desc;
        }
    }

    @Override
    public String toString() {
        // Prints only the two inherited fields; the announcement list is left out.
        return "Result = "+Result+", Description = '"+Description;
    }


    public String toJson() {
        // A new Gson is built on each call and uses the field names as JSON keys, so the output
        // keys read Announces and MemberId.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
