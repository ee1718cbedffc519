package doPost.Network;

/**
 * Carries the last answer of the login server between a task's background work and its result.
 */
public class bean {
private String reply;

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

}
