// Stand-in for part of the login SDK (a sign-in service that can't be had): see WJLoginHelper.
package jd.wjlogin_sdk.model;

/** Where a refused login would send the user on; the stand-in never sends one. */
public class JumpResult {
}
