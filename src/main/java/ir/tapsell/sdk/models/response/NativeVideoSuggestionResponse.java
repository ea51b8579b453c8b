/*
 * Fixes the generic suggestion response to native video suggestions and adds no fields or
 * behaviour of its own.
 */
package ir.tapsell.sdk.models.response;

import ir.tapsell.sdk.models.suggestion.NativeVideoAdSuggestion;

import java.io.Serializable;

public class NativeVideoSuggestionResponse extends SuggestionResponse<NativeVideoAdSuggestion> implements Serializable
{

}
