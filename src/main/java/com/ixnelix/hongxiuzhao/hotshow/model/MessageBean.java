/*
 * Reply for one page of notices. Besides the inherited Result and Description, it carries the
 * page's Offset and Length, the TotalSize and UnreadSize counts, and the list of Notice entries.
 * The overrides assign and return the inherited fields directly.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

import java.util.List;

public class MessageBean extends ResponseMessage {

    /**
     * Result : 0
     * Description : 获取成功
     * Offset : 0
     * Length : 20
     * TotalSize : 2
     * UnreadSize : 2
     */

    private int Offset;
    /**
     * The sample gives Offset 0, Length 20 and TotalSize 2, so Length need not equal the number of
     * notices returned. Nothing here ties the size of Notices to Length or TotalSize.
     */
    private int Length;
    private int TotalSize;
    /**
     * Stored as given, not recounted from the Unread flags of the notices in the list.
     */
    private int UnreadSize;
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<Notice> Notices;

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

    public void setNotices(List<Notice> Notices) {
        this.Notices = Notices;
    }

    public List<Notice> getNotices() {
        return Notices;
    }

    public void setOffset(int Offset) {
        this.Offset = Offset;
    }

    public int getOffset() {
        return Offset;
    }

    public void setLength(int Length) {
        this.Length = Length;
    }

    public int getLength() {
        return Length;
    }

    public void setTotalSize(int TotalSize) {
        this.TotalSize = TotalSize;
    }

    public int getTotalSize() {
        return TotalSize;
    }

    public void setUnreadSize(int UnreadSize) {
        this.UnreadSize = UnreadSize;
    }

    public int getUnreadSize() {
        return UnreadSize;
    }

    /**
     * One notice: a long ContentId, an int NoticeId, title, content and date strings, an int Type
     * and an Unread flag, all plain fields.
     */
    public static class Notice {

        long ContentId;
        String Title;
        int Type;
        String Content;
        String Date;
        /**
         * False when unset, so a notice without this flag reads as already read.
         */
        boolean Unread;

        /**
         * NoticeId is an int while ContentId is a long; neither is derived from the other.
         */
        int NoticeId;

        public int getType() {
            return Type;
        }

        public int getNoticeId() {
            return NoticeId;
        }

        public void setNoticeId(int noticeId) {
            NoticeId = noticeId;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public long getContentId() {
            return ContentId;
        }

        public void setContentId(long ContentId) {
            this.ContentId = ContentId;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public boolean isUnread() {
            return Unread;
        }

        public void setUnread(boolean Unread) {
            this.Unread = Unread;
        }
    }
}
