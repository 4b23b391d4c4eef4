/*
 * Pairs an int event type with an untyped payload object; the constants name types 0 to 3. Readers
 * check getEventType before casting getMessageBody.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

public class MessageEvent {


    public static final int EVENT_TYPE_NULL = 0 ;
    public static final int EVENT_TYPE_NEW_MESSAGE = 1 ;
    public static final int EVENT_TYPE_GET_WEIXIN_CODE = 2;
    public static final int LOGIN_SUCCESSED = 3;
    /**
     * The initializer is overwritten by the class's only constructor, so EVENT_TYPE_NULL applies
     * only if 0 is passed in.
     */
    int eventType  = EVENT_TYPE_NULL;
    /*不同的事件类型后面跟随着不同的事件数据*/
    Object messageBody;

    public MessageEvent(int eventType, Object messageBody) {
        this.eventType = eventType;
        this.messageBody = messageBody;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public Object getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(Object messageBody) {
        this.messageBody = messageBody;
    }
}
