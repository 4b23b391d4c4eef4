/*
 * Holds a banner reply: a numeric Result, a Description, a Now string and a list of Item entries.
 * Each entry has front and back strings, start and end strings, a parameter string, and an int
 * position id and type. Result and Description are declared here rather than inherited from
 * ResponseMessage, and every member is a plain accessor with no checks.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

import java.util.List;

public class BannersBean {

    private int Result;
    private String Description;
    private String Now;
    /**
     * Stays null until set, so callers of getItems must handle a missing list.
     */
    private List<Item> Banners;

    public void setResult(int Result) {
        this.Result = Result;
    }

    public int getResult() {
        return Result;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getDescription() {
        return Description;
    }

    /**
     * Stores into the Banners field, so the accessors use the name Items while the field keeps the
     * name Banners.
     */
    public void setItems(List<Item> items) {
        this.Banners = items;
    }

    public List<Item> getItems() {
        return Banners;
    }

    public void setNow(String Now) {
        this.Now = Now;
    }

    public String getNow() {
        return Now;
    }

    /**
     * One banner entry; the ints default to 0 and the strings to null when unset.
     */
    public static class Item {

        private String Back;
        /**
         * Start and End are kept as raw text; nothing here parses them or checks that Start comes
         * before End.
         */
        private String Start;
        private String End;
        private String Param;
        private int PositionId;
        private int Type;
        private String Front;

        public void setPositionId(int PositionId) {
            this.PositionId = PositionId;
        }

        public int getPositionId() {
            return PositionId;
        }

        public void setBack(String Back) {
            this.Back = Back;
        }

        public String getBack() {
            return Back;
        }

        public void setFront(String Front) {
            this.Front = Front;
        }

        public String getFront() {
            return Front;
        }

        public void setStart(String Start) {
            this.Start = Start;
        }

        public String getStart() {
            return Start;
        }

        public void setEnd(String End) {
            this.End = End;
        }

        public String getEnd() {
            return End;
        }

        public void setParam(String Param) {
            this.Param = Param;
        }

        public String getParam() {
            return Param;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public int getType() {
            return Type;
        }
    }
}
