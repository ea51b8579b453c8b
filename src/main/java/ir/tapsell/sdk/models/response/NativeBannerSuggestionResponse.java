/*
 * Fixes the generic suggestion response to native banner suggestions and adds no fields or
 * behaviour of its own.
 */
package ir.tapsell.sdk.models.response;

import ir.tapsell.sdk.models.suggestion.NativeBannerAdSuggestion;

import java.io.Serializable;

public class NativeBannerSuggestionResponse extends SuggestionResponse<NativeBannerAdSuggestion> implements Serializable
{

}
