// Stand-in for the JPush Android SDK 4.x + JCore (not served by the registry): only the members this app calls.
package cn.jpush.android.api;

/** The result of an SDK command; this stand-in never produces one. */
public class CmdMessage {
}
