package ir.tapsell.sdk.models.creative;

import java.io.Serializable;

/**
 * Base of the creative a suggestion carries under "creative".
 */
public abstract class AdCreative implements Serializable {
}
