package ir.tapsell.plus.adapter.base;

/**
 * A loaded ad kept by a network until it is shown.
 */
public class AdResponse {
    public boolean ready;
    /**
     * ready stays false and responseId null until a network sets them.
     */
    public String responseId;
}
