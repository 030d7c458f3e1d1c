/*
 * One server message of any kind, told apart by msg_type. Order-related messages carry the order
 * id in the nested contentObj; nothing here checks that it is there for a given type.
 */
package xiang.ai.chen.ww.entry;

/**
 * A notice, an ad or a push message.
 */
public class UserMsg {
    private int id;
    /** 2 news, 3 ad, 4/5/7 order progress, 6 trip ended, 8 refresh */
    private int msg_type;
    private String msg_title;
    /** summary; the image URL of an ad */
    private String msg_zhaiyao;
    /** HTML */
    private String msg_content;
    private String msg_addtime;
    /**
     * Can be missing; check for null before reading the order id from it.
     */
    private ContentObj contentObj;

    public int getId() {
        return id;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public String getMsg_zhaiyao() {
        return msg_zhaiyao;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public String getMsg_addtime() {
        return msg_addtime;
    }

    public ContentObj getContentObj() {
        return contentObj;
    }

    /**
     * Only the order id is read from the nested content object.
     */
    public static class ContentObj {
        private String order_id;

        public String getOrder_id() {
            return order_id;
        }
    }
}
