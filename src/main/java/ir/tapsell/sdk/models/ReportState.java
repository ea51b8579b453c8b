/*
 * Three report states: FILLED, DOING and DONE_AND_GET_REWARD.
 */
package ir.tapsell.sdk.models;

public enum ReportState {
    FILLED,
    DOING,
    DONE_AND_GET_REWARD
}
