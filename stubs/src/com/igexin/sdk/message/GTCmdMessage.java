/*
 * Stand-in for the Getui push SDK's GTCmdMessage (a command result): the push stand-in sends
 * none; the type is here for GTIntentService's callback.
 */
package com.igexin.sdk.message;

/**
 * Empty here, with no action or result fields.
 */
public class GTCmdMessage {
}
