package com.obvivia.yeshu.obvivia.BuyAndSell;

/**
 * One chat message under the Chats node. receiverName and senderName are the display names of the
 * two users; id is the post the chat was opened from (null when opened from the seller's chat
 * list). The first message's text carries the product name after its last comma. The no-arg constructor
 * is for reading messages back from the database.
 */
public class Chat {

    private String sender;
    private String receiver;
    private String receiverName;
    private String senderName;
    private String productid;
    private String message;
    private String datetime;
    private String id;

    public Chat() {
    }

    public Chat(String sender, String receiver, String receiverName, String senderName,
                String productid, String message, String datetime, String id) {
        this.sender = sender;
        this.receiver = receiver;
        this.receiverName = receiverName;
        this.senderName = senderName;
        this.productid = productid;
        this.message = message;
        this.datetime = datetime;
        this.id = id;
    }

    public String getSender() {
        return sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getProductid() {
        return productid;
    }

    public String getMessage() {
        return message;
    }

    public String getDatetime() {
        return datetime;
    }
}
