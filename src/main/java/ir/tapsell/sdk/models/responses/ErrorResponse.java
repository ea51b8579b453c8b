package ir.tapsell.sdk.models.responses;

/**
 * The error body of an SDK server reply; no field of it is read yet.
 */
public class ErrorResponse {
}
