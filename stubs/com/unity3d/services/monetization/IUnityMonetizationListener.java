// Stand-in for a Unity Ads (3.x) type; the adapter only probes that it exists.
package com.unity3d.services.monetization;

/**
 * The SDK's interface declares placement callbacks; this one declares none.
 */
public interface IUnityMonetizationListener {
}
