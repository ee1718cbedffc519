package doPost.Network;

/**
 * Carries the last answer of the login server between a task's background work and its result.
 */
public class bean {
private String initialling;

    public String getInitialling() {
        return initialling;
    }

    public void setInitialling(String initialling) {
        this.initialling = initialling;
    }

}
