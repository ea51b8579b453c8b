/*
 * Serializable holder of one ad suggestion of type T, with a getter and setter.
 */
package ir.tapsell.sdk.models.state;

import java.io.Serializable;

public abstract class SuggestionStateBase<T> implements Serializable {

    public abstract T getAdSuggestion();

    public abstract void setAdSuggestion(T adSuggestion);
}
