/*
 * Fixes the generic suggestion response to standard suggestions and adds nothing of its own.
 */
package ir.tapsell.sdk.models.response;

import ir.tapsell.sdk.models.suggestion.StandardAdSuggestion;

import java.io.Serializable;

public class StandardSuggestionResponse extends SuggestionResponse<StandardAdSuggestion> implements Serializable
{

}
