// Stand-in for the JPush Android SDK 4.x + JCore (not served by the registry): only the members this app calls.
package cn.jpush.android.api;

/** A pass-through (non-notification) message; this stand-in never receives one. */
public class CustomMessage {
}
