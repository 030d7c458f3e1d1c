/*
 * Stand-in for the Getui push SDK's GTNotificationMessage (a notification shown by the SDK): the
 * push stand-in sends none; the type is here for GTIntentService's callbacks.
 */
package com.igexin.sdk.message;

/**
 * Empty here, with no title or content.
 */
public class GTNotificationMessage {
}
