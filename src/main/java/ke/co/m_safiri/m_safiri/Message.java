/*
 * Holds one message: the constructor sets the four strings once and the getters only read them
 * back, and MessageAdapter copies them into a row.
 */
package ke.co.m_safiri.m_safiri;

/**
 * One message to a merchant, as MessageParser reads it.
 */
public class Message {
    private String message;
    private String status;
    private String date;
    private String from;

    public Message(String message, String status, String date, String from) {
        this.message = message;
        this.status = status;
        this.date = date;
        this.from = from;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public String getFrom() {
        return from;
    }
}
