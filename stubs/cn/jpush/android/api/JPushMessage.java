// Stand-in for the JPush Android SDK 4.x + JCore (not served by the registry): only the members this app calls.
package cn.jpush.android.api;

/** The result of an alias operation. */
public class JPushMessage {
    private String alias;
    private int sequence;
    private int errorCode;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
